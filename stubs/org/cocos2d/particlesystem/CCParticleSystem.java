// Stand-in for the engine's CCParticleSystem (no rendering): emitter settings and particle counts over time.
package org.cocos2d.particlesystem;

import java.util.Random;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.protocols.CCTextureProtocol;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;
import org.cocos2d.types.ccColor4F;

public abstract class CCParticleSystem extends CCNode implements CCTextureProtocol, UpdateCallback {
    /** Duration of a system that emits until stopped. */
    public static final int kCCParticleDurationInfinity = -1;

    protected ccColor4F startColor = new ccColor4F();
    protected ccColor4F startColorVar = new ccColor4F();
    protected ccColor4F endColor = new ccColor4F();
    protected ccColor4F endColorVar = new ccColor4F();
    protected float emissionRate;
    protected CCTexture2D texture;
    protected ccBlendFunc blendFunc = new ccBlendFunc(1, 0x0303);
    protected boolean blendAdditive;

    protected float duration;
    protected int emitterMode;
    protected final CGPoint gravity = CGPoint.zero();
    protected final CGPoint source = CGPoint.zero();
    protected final CGPoint posVar = CGPoint.zero();
    protected float life, lifeVar;
    protected float speed, speedVar;
    protected float startSize, startSizeVar, endSize, endSizeVar;
    protected float angle, angleVar;
    protected float radialAccel, radialAccelVar;
    protected float tangentialAccel, tangentialAccelVar;
    protected boolean autoRemoveOnFinish;

    protected int totalParticles;
    /** Time left for each living particle (the first particleCount entries). */
    protected float[] timeToLive;
    protected int particleCount;
    protected boolean active = true;
    protected float elapsed;
    protected float emitCounter;
    private final Random random = new Random(1);

    protected CCParticleSystem(int numberOfParticles) {
        totalParticles = numberOfParticles;
        timeToLive = new float[Math.max(0, numberOfParticles)];
        scheduleUpdate(1);
    }

    /** Emits while active, ages the particles, stops after the duration; with auto-remove it leaves its parent when the last particle dies. */
    @Override
    public void update(float dt) {
        if (active && emissionRate > 0f) {
            float rate = 1f / emissionRate;
            emitCounter += dt;
            while (particleCount < totalParticles && emitCounter > rate) {
                timeToLive[particleCount++] = Math.max(0f, life + lifeVar * (random.nextFloat() * 2f - 1f));
                emitCounter -= rate;
            }
            elapsed += dt;
            if (duration != kCCParticleDurationInfinity && duration < elapsed) {
                stopSystem();
            }
        }
        int i = 0;
        while (i < particleCount) {
            timeToLive[i] -= dt;
            if (timeToLive[i] > 0f) {
                i++;
            } else {
                timeToLive[i] = timeToLive[--particleCount];
            }
        }
        if (!active && particleCount == 0 && autoRemoveOnFinish && getParent() != null) {
            unscheduleUpdate();
            getParent().removeChild(this, true);
        }
    }

    public void resetSystem() {
        active = true;
        elapsed = 0f;
        emitCounter = 0f;
        particleCount = 0;
    }

    public void stopSystem() {
        active = false;
        elapsed = duration;
        emitCounter = 0f;
    }

    public int getTotalParticles() {
        return totalParticles;
    }

    public float getLife() {
        return life;
    }

    public void setLife(float v) {
        life = v;
    }

    public void setLifeVar(float v) {
        lifeVar = v;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float v) {
        duration = v;
    }

    public void setEmitterMode(int mode) {
        emitterMode = mode;
    }

    public void setEmissionRate(float v) {
        emissionRate = v;
    }

    public void setGravity(CGPoint p) {
        gravity.set(p);
    }

    public void setSource(CGPoint p) {
        source.set(p);
    }

    public void setPosVar(CGPoint p) {
        posVar.set(p);
    }

    public void setSpeed(float v) {
        speed = v;
    }

    public void setSpeedVar(float v) {
        speedVar = v;
    }

    public void setStartSize(float v) {
        startSize = v;
    }

    public void setStartSizeVar(float v) {
        startSizeVar = v;
    }

    public void setEndSize(float v) {
        endSize = v;
    }

    public void setEndSizeVar(float v) {
        endSizeVar = v;
    }

    public void setAngle(float v) {
        angle = v;
    }

    public void setAngleVar(float v) {
        angleVar = v;
    }

    public void setRadialAccel(float v) {
        radialAccel = v;
    }

    public void setRadialAccelVar(float v) {
        radialAccelVar = v;
    }

    public void setTangentialAccel(float v) {
        tangentialAccel = v;
    }

    public void setTangentialAccelVar(float v) {
        tangentialAccelVar = v;
    }

    public void setStartColor(ccColor4F c) {
        startColor.set(c);
    }

    public void setStartColorVar(ccColor4F c) {
        startColorVar.set(c);
    }

    public void setAutoRemoveOnFinish(boolean b) {
        autoRemoveOnFinish = b;
    }

    public void setBlendAdditive(boolean b) {
        blendAdditive = b;
    }

    @Override
    public CCTexture2D getTexture() {
        return texture;
    }

    @Override
    public void setTexture(CCTexture2D tex) {
        texture = tex;
    }

    @Override
    public ccBlendFunc getBlendFunc() {
        return blendFunc;
    }

    @Override
    public void setBlendFunc(ccBlendFunc b) {
        blendFunc = b;
    }
}
