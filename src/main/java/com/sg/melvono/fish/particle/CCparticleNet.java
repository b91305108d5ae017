package com.sg.melvono.fish.particle;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

/**
 * Quad particle system with fixed settings; every emitter value is set in the constructor, so
 * instances differ only in particle count.
 */
public class CCparticleNet extends CCQuadParticleSystem
{
	@Override
	public  ccBlendFunc getBlendFunc()
	{
		return null;
	}
	/** ignores the given BlendFunc */
	@Override
	public void setBlendFunc(ccBlendFunc blendFunc)
	{
		
	}

	public  static CCNode node()
	{
		return node_2();
	}

	/** creates a extended Quad particle system with 100 particles */
	public  static CCparticleNet node_2()
	{
		return new CCparticleNet();
	}
	

	/** init a extended Quad particle system with 100 particles */
	protected CCparticleNet()
	{
		this(100);
	}

	protected CCparticleNet( int p )
	{


		super( p );
		// blend mode
		ccBlendFunc blendFunc = new ccBlendFunc();
		blendFunc.setDst(1);
		blendFunc.setSrc(770);
		this.setBlendFunc(blendFunc);
	 
		// duration
		setDuration( 13.33f );

		// gravity
		setGravity( CGPoint.ccp( 0, 0 ) );

		// emitter mode
		setEmitterMode( 0 );

		// radial accel
		setRadialAccel( -565.79f );
		setRadialAccelVar( 170f );

		// speed of particles
		setSpeed( 176f );
		setSpeedVar( 32.89f );

		// emitter position
		setSource( CGPoint.ccp( 512f, 384f ) );
		// Particles spawn within 60 of (512, 384) on each axis, so x falls in 452–572 and y in
		// 324–444.
		setPosVar( CGPoint.ccp( 60f, 60f ) );

		// life of particles
		setLife( 0.35f );
		// Each particle lives 0.35 ± 0.16 s, so between 0.19 and 0.51 s.
		setLifeVar( 0.16f );
	

		// size, in pixels
		setStartSize( 9f );
		setStartSizeVar( 7f );

		setEndSize( 8f );
		setEndSizeVar(0);
		

		// color of particles
		startColor.r = 0f;
		startColor.g = 0f;
		startColor.b = 0f;
		// Particles start black and fully transparent, then fade toward the end colour, whose
		// alpha tops out at 0.26.
		startColor.a = 0f;
		startColorVar.r = 0f;
		startColorVar.g = 0f;
		startColorVar.b = 0f;
		startColorVar.a = 0f;
		endColor.r = 0f;
		endColor.g = 0.5f;
		endColor.b = 1f;
		endColor.a = 0.26f;
		endColorVar.r = 0f;
		endColorVar.g = 0f;
		endColorVar.b = 0f;
		endColorVar.a = 0f;

		// texture
		texture = CCTextureCache.sharedTextureCache().addImage("images/stars.png");
	}
}
