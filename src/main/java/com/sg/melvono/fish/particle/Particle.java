/*
 * Builds a particle system from a map of named emitter settings that node(map, maxParticles)
 * passes to the protected constructor. Every numeric setting is read as a Double and narrowed to
 * float, the two blend factors are read as Integers, and the emission rate is derived last from
 * the capacity and lifespan so that about the full capacity is alive at once. The id, type and
 * isUsed fields are plain state with accessors for callers; nothing in this class reads them.
 */
package com.sg.melvono.fish.particle;

import java.util.HashMap;

import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class Particle extends CCQuadParticleSystem {

	private int id;

	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	private boolean isUsed;

	public boolean isUsed() {
		return isUsed;
	}

	public void setUsed(boolean isUsed) {
		this.isUsed = isUsed;
	}

	public static Particle node(HashMap<String, Object> map, int maxParticles) {

		return new Particle(maxParticles, map);
	}

	/**
	 * The map must hold every key read below; a missing key or a value of another boxed type stops
	 * construction with a NullPointerException or ClassCastException.
	 */
	protected Particle(int particleCount, HashMap<String, Object> map) {
		super(particleCount);


		// 条目 外观属性

		// 产生的时间(s)

		if (((Double) map.get("duration")).floatValue() == -1f) {
			setDuration(-1.00f);
		} else {
			setDuration(((Double) map.get("duration")).floatValue());
		}
		// 爆炸模式：地心引力
		setEmitterMode(0);

		// 起始颜色: r,g,b,a
		startColor.r = ((Double) map.get("startColorRed")).floatValue();
		startColor.g = ((Double) map.get("startColorGreen")).floatValue();
		startColor.b = ((Double) map.get("startColorBlue")).floatValue();
		startColor.a = ((Double) map.get("startColorAlpha")).floatValue();

		// 起始颜色的变化范围(r,g,b,a)
		startColorVar.r = ((Double) map.get("startColorVarianceRed"))
				.floatValue();
		startColorVar.g = ((Double) map.get("startColorVarianceGreen"))
				.floatValue();
		startColorVar.b = ((Double) map.get("startColorVarianceBlue"))
				.floatValue();
		startColorVar.a = ((Double) map.get("startColorVarianceAlpha"))
				.floatValue();

		// 结束颜色:r,g,b,a
		endColor.r = ((Double) map.get("finishColorRed")).floatValue();
		endColor.g = ((Double) map.get("finishColorGreen")).floatValue();
		endColor.b = ((Double) map.get("finishColorBlue")).floatValue();
		endColor.a = ((Double) map.get("finishColorAlpha")).floatValue();

		// 结束颜色的变化范围: r,g,b,a
		endColorVar.r = ((Double) map.get("finishColorVarianceRed"))
				.floatValue();
		endColorVar.g = ((Double) map.get("finishColorVarianceGreen"))
				.floatValue();
		endColorVar.b = ((Double) map.get("finishColorVarianceBlue"))
				.floatValue();
		endColorVar.a = ((Double) map.get("finishColorVarianceAlpha"))
				.floatValue();

		// 条目 相位参数

		setGravity(CGPoint.ccp(((Double) map.get("gravityx")).floatValue(),
				((Double) map.get("gravityy")).floatValue()));// 重力

		setLife(((Double) map.get("particleLifespan")).floatValue());// 年限
		setLifeVar(((Double) map.get("particleLifespanVariance"))
				.floatValue());// 年限变化范围

		setStartSize(((Double) map.get("startParticleSize")).floatValue());// 起始大小
		setStartSizeVar(((Double) map.get("startParticleSizeVariance"))
				.floatValue());// 起始大小变化范围
		setEndSize(((Double) map.get("finishParticleSize")).floatValue());// 结束大小
		setEndSizeVar(((Double) map.get("finishParticleSizeVariance"))
				.floatValue());// 结束大小变化范围

		setAngle(((Double) map.get("angle")).floatValue());// 角度
		setAngleVar(((Double) map.get("angleVariance")).floatValue());// 角度变化范围

		setSpeed(((Double) map.get("speed")).floatValue());// 速度
		setSpeedVar(((Double) map.get("speedVariance")).floatValue());// 速度变化范围

		setRadialAccel(((Double) map.get("radialAcceleration")).floatValue());// 径向加速度
		setRadialAccelVar(((Double) map.get("radialAccelVariance"))
				.floatValue());// 径向加速度变化范围

		setTangentialAccel(((Double) map.get("tangentialAcceleration"))
				.floatValue());// 切线加速度
		setTangentialAccelVar(((Double) map.get("tangentialAccelVariance"))
				.floatValue());// 切线加速度变化范围

		// Every map gets the same fixed image, since no texture entry is read from it.
		setTexture(CCTextureCache.sharedTextureCache().addImage(
				"images/circle.png"));

		// 设置粒子混合
		ccBlendFunc blendFunc = new ccBlendFunc();
		// Blend factors must be stored as Integer, unlike every other entry, which is a Double; a
		// null here fails when unboxed.
		blendFunc.setDst((Integer) map.get("blendFuncDestination"));
		blendFunc.setSrc((Integer) map.get("blendFuncSource"));
		setBlendFunc(blendFunc);

		// 顶点位置
		setSource(CGPoint.ccp(
				((Double) map.get("sourcePositionx")).floatValue(),
				((Double) map.get("sourcePositiony")).floatValue()));
		// 顶点变化范围
		setPosVar(CGPoint.ccp(((Double) map.get("sourcePositionVariancex"))
				.floatValue(), ((Double) map.get("sourcePositionVariancey"))
				.floatValue()));

		// 每秒发射的粒子数
		setEmissionRate(this.getTotalParticles() / this.getLife());

        // The system removes itself from its parent on finishing, which happens only when the map
        // gives a finite duration.
        setAutoRemoveOnFinish(true);
	}
}
