/*
 * Configures a continuously emitting effect whose bluish, half-transparent particles start at
 * rest, are driven outward by radial acceleration, shrink and fade to fully transparent within
 * about a second. Both node() and node_2() create it through the protected constructors with room
 * for 100 particles, and every emitter setting is applied once in the constructor. The id and
 * isUsed fields are plain state kept for callers and are read nowhere in this class.
 */
package com.sg.melvono.fish.particle;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

//子弹粒子效果
public class CCparticleBullet extends CCQuadParticleSystem {

	/**
	 * Returns the same new instance as node_2(), typed only as a scene node.
	 */
	public static CCNode node() {
		return CCparticleBullet.node_2();
	}

	// 子弹的id
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	// 子弹是否被使用
	private boolean isUsed;

	public boolean isUsed() {
		return isUsed;
	}

	public void setUsed(boolean isUsed) {
		this.isUsed = isUsed;
	}

	public static CCparticleBullet node_2() {
		return new CCparticleBullet();
	}

	protected CCparticleBullet() {
		this(100);
	}

	/**
	 * Any exception thrown while configuring, such as from loading the texture, is printed and
	 * swallowed, so the object is still returned with whatever settings were applied before the
	 * failure.
	 */
	protected CCparticleBullet(int particleCount) {

		super(particleCount);

		try {

			// 条目 外观属性

			// 产生的时间(s)
			setDuration(-1.00f);

			// 爆炸模式：地心引力
			setEmitterMode(0);

			// 起始颜色: r,g,b,a
			startColor.r = 0.35f;
			startColor.g = 0.68f;
			startColor.b = 0.82f;
			startColor.a = 0.50f;

			// 起始颜色的变化范围(r,g,b,a)
			startColorVar.r = 0.02f;
			startColorVar.g = 0.54f;
			startColorVar.b = 0.58f;
			startColorVar.a = 0.00f;

			// 结束颜色:r,g,b,a
			endColor.r = 0.68f;
			endColor.g = 0.35f;
			endColor.b = 0.31f;
			endColor.a = 0.00f;

			// 结束颜色的变化范围: r,g,b,a
			endColorVar.r = 0.44f;
			endColorVar.g = 0.40f;
			endColorVar.b = 0.36f;
			endColorVar.a = 0.00f;

			// 每秒发射的粒子数
			emissionRate = (float) 30.00 / 1;

			// 条目 相位参数

			setGravity(CGPoint.ccp(0.00f, 0.00f));// 重力

			// Each particle lives between 0.5 and 1.5 seconds.
			setLife(1.0f);// 寿命
			setLifeVar(0.5f);// 寿命变化范围

			setRadialAccel(270.00f);// 径向加速度
			setRadialAccelVar(90.00f);// 径向加速度变化范围

			setSource(CGPoint.ccp(100.00f, 100.00f));// 顶点位置
			setPosVar(CGPoint.ccp(0.00f, 0.00f));// 顶点变化范围

			// Zero speed means particles start at rest, so their motion comes only from the radial
			// acceleration above, which ranges from 180 to 360.
			setSpeed(0.00f);// 速度
			setSpeedVar(0.00f);// 速度变化范围

			setStartSize(20.00f);// 开始大小
			setStartSizeVar(5.00f);// 开始大小变化范围
			setEndSize(5.00f);// 结束大小
			setEndSizeVar(0.00f);// 结束大小变化范围

			setAngle(20.00f);// 角度
			setAngleVar(20.00f);// 角度变化范围

			setTangentialAccel(0.0f);// 切线加速度
			setTangentialAccelVar(0.0f);// 切线加速度变化范围

			ccBlendFunc blendFunc = new ccBlendFunc();
			blendFunc.setDst(770);
			blendFunc.setSrc(1);
			// 设置粒子混合
			setBlendFunc(blendFunc);

			setTexture(CCTextureCache.sharedTextureCache().addImage(
					"images/circle.png"));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {

	}
}
