/*
 * Configures a continuously emitting effect of blue particles that shift toward green while they
 * fall under downward gravity, are pulled back toward the source by negative radial acceleration
 * and swirl from tangential acceleration. Both node() and node_2() create it through the protected
 * constructors with room for 100 particles, and all settings are fixed in the constructor.
 */
package com.sg.melvono.fish.particle;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

/**
 * 星星粒子效果
 * 
 */
public class CCparticleCoin extends CCQuadParticleSystem {
	public static CCNode node() {

		return CCparticleCoin.node_2();
	}

	public static CCparticleCoin node_2() {

		return new CCparticleCoin();
	}

	protected CCparticleCoin() {

		this(100);
	}

	protected CCparticleCoin(int particleCount) {

		super(particleCount);

		// 条目 外观属性

		// 产生的时间(s)
		setDuration(-1.00f);

		// 爆炸模式：地心引力
		setEmitterMode(0);

		// 起始颜色: r,g,b,a
		startColor.r = 0.10f;
		startColor.g = 0.14f;
		startColor.b = 0.70f;
		startColor.a = 0.70f;

		// 起始颜色的变化范围(r,g,b,a)
		startColorVar.r = 0.00f;
		startColorVar.g = 0.00f;
		startColorVar.b = 0.00f;
		startColorVar.a = 0.52f;

		// 结束颜色:r,g,b,a
		endColor.r = 0.34f;
		endColor.g = 0.50f;
		endColor.b = 0.40f;
		endColor.a = 0.38f;

		// 结束颜色的变化范围: r,g,b,a
		endColorVar.r = 0.10f;
		endColorVar.g = 0.80f;
		endColorVar.b = 0.60f;
		endColorVar.a = 0.10f;

		// 每秒发射的粒子数
		emissionRate = (float) 30.00 / 1;

		// 条目 相位参数
		setStartColor(startColor);// 起始颜色rgba
		setStartColorVar(startColorVar);// 起始颜色的变化范围rgba

		// Negative y gravity pulls particles downward at 300 units per second squared.
		setGravity(CGPoint.ccp(0.00f, -300.00f));// 重力

		// A fixed half-second lifetime at 30 per second keeps about 15 particles alive at once.
		setLife(0.50f);// 寿命
		setLifeVar(0.0f);// 寿命变化范围

		// Negative radial acceleration draws particles back toward the source, working against
		// their initial speed of 0 to 120 set below.
		setRadialAccel(-380.00f);// 径向加速度
		setRadialAccelVar(0.00f);// 径向加速度变化范围

		setSource(CGPoint.ccp(100.00f, 100.00f));// 顶点位置
		setPosVar(CGPoint.ccp(0.00f, 0.00f));// 顶点变化范围

		setSpeed(60.00f);// 速度
		setSpeedVar(60.00f);// 速度变化范围

		setStartSize(20.00f);// 开始大小
		setStartSizeVar(5.00f);// 开始大小变化范围
		setEndSize(5.00f);// 结束大小
		setEndSizeVar(0.00f);// 结束大小变化范围

		setAngle(11.00f);// 角度
		setAngleVar(12.00f);// 角度变化范围

		setTangentialAccel(44.0f);// 切线加速度
		setTangentialAccelVar(0.0f);// 切线加速度变化范围

		ccBlendFunc blendFunc = new ccBlendFunc();
		blendFunc.setDst(770);
		blendFunc.setSrc(1);
		// 设置粒子混合
		setBlendFunc(blendFunc);

		setTexture(CCTextureCache.sharedTextureCache().addImage(
				"images/circle.png"));

		// Lets the system remove itself from its parent once it finishes; with the -1 duration
		// above it keeps emitting until stopped.
		setAutoRemoveOnFinish(true);
	}

	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {

	}
}
