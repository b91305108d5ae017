/*
 * Configures a continuously emitting effect of warm orange particles that start at size 0, grow to
 * 20 and darken to black while staying mostly opaque, leaving a fixed source point in every
 * direction. Both node() and node_2() create it through the protected constructors with room for
 * 100 particles, and the constructor sets every parameter.
 */
package com.sg.melvono.fish.particle;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

// 燃烧的星星粒子
public class CCparticleFire extends CCQuadParticleSystem {
	public static CCNode node() {

		return CCparticleFire.node_2();
	}

	public static CCparticleFire node_2() {

		return new CCparticleFire();
	}

	protected CCparticleFire() {

		this(100);
	}

	protected CCparticleFire(int particleCount) {

		super(particleCount);
		// 粒子集合属性

		// 产生的时间(s)
		setDuration(-1.00f);

		// 爆炸模式：地心引力
		setEmitterMode(0);

		// 起始颜色: r,g,b,a
		startColor.r = 0.89f;
		startColor.g = 0.56f;
		startColor.b = 0.36f;
		startColor.a = 0.70f;

		// 起始颜色的变化范围(r,g,b,a)
		startColorVar.r = 0.22f;
		startColorVar.g = 0.20f;
		startColorVar.b = 0.20f;
		startColorVar.a = 0.50f;

		// 结束颜色:r,g,b,a
		endColor.r = 0.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		endColor.a = 0.84f;

		// 结束颜色的变化范围: r,g,b,a
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;

		// 每秒发射的粒子数
		emissionRate = (float) 30.00 / 1;

		// 条目 相位参数
		setStartColor(startColor);// 起始颜色rgba
		setStartColorVar(startColorVar);// 起始颜色的变化范围rgba

		// Gravity of 20 on both axes drifts particles up and to the right as they live.
		setGravity(CGPoint.ccp(20.00f, 20.00f));// 重力

		// With a base of 0, each particle's lifetime comes only from the 0.6 s variance.
		setLife(0.00f);// 年限
		setLifeVar(0.60f);// 年限变化范围

		setStartSize(0.00f);// 起始大小
		setStartSizeVar(0.00f);// 起始大小变化范围
		setEndSize(20.00f);// 终局大小
		setEndSizeVar(0.00f);// 终局大小变化范围

		// An angle variance of 360 around 360 covers every direction, so particles leave the
		// source all around a full circle at speed 40.
		setAngle(360.00f);// 角度
		setAngleVar(360.00f);// 角度变化范围

		setSpeed(40.00f);// 速度
		setSpeedVar(0.00f);// 速度变化范围

		setRadialAccel(0.00f);// 径向加速度
		setRadialAccelVar(0.00f);// 径向加速度变化范围

		setTangentialAccel(0.0f);// 切线加速度
		setTangentialAccelVar(0.0f);// 切线加速度变化范围

		// Fixed emitter point in the node's own coordinates, with no spread.
		setSource(CGPoint.ccp(160.00f, 263.00f));// 顶点位置
		setPosVar(CGPoint.ccp(0.00f, 0.00f));// 顶点变化范围

		// Removal from the parent waits for the system to finish, which the -1 duration above
		// postpones until it is stopped.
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
