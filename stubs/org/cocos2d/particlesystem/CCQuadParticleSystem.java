// Stand-in for the engine's CCQuadParticleSystem (no rendering): a particle system drawn as quads (nothing is drawn).
package org.cocos2d.particlesystem;

import org.cocos2d.opengl.GLResourceHelper;

public class CCQuadParticleSystem extends CCParticleSystem implements GLResourceHelper.Resource {
    public CCQuadParticleSystem(int numberOfParticles) {
        super(numberOfParticles);
    }
}
