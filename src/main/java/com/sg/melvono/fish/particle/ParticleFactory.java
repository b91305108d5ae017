/*
 * Pools reusable particle emitters by kind (bubble, coin, bullet, net, lucky, pet) so effects are
 * recycled instead of rebuilt. Each get method returns the first pooled emitter not marked used;
 * otherwise it builds a new one, mostly from a cached plist dictionary, stores it under the next
 * integer key and returns it already marked used. The matching release method takes the id stored
 * on the emitter, detaches it from its parent and clears the used flag so a later get can reuse
 * it. stopParticle and startParticle pause and resume updates across three pools and set the
 * global particle flag.
 */
package com.sg.melvono.fish.particle;

import com.sg.melvono.fish.util.ContextConfigure;

import java.util.HashMap;
import java.util.Map;

import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.utils.PlistParser;

/**
 * @Describe 粒子工厂
 */
public class ParticleFactory {

	/**
	 * Parsed plist dictionaries keyed by plist path, filled lazily by getParticle1 so each file is
	 * parsed once and later emitters of that kind share one dictionary.
	 */
	public static Map<String, HashMap<String, Object>> particleMap = new HashMap<String, HashMap<String, Object>>();

	/* 泡泡粒子列表 */
	private static Map<Integer, Particle> BubbleMap = new HashMap<Integer, Particle>(
			10);
	/**
	 * Each pool only grows, always putting at key size() and never removing, so keys run 0 to
	 * size()-1 without gaps, which the index loops in the get and pause methods rely on.
	 */
	private static Map<Integer, CCparticleBullet> bulletMap = new HashMap<Integer, CCparticleBullet>(
			10);
	private static Map<Integer, Particle> netMap = new HashMap<Integer, Particle>(
			10);
	private static Map<Integer, Particle> coinMap = new HashMap<Integer, Particle>(
			10);
	private static Map<Integer, Particle> luckyMap = new HashMap<Integer, Particle>(
			10);

	private static Map<Integer, Particle> petMap = new HashMap<Integer, Particle>(
			10);

	public static Particle getBubble() {

		for (int i = 0; i < BubbleMap.size(); i++) {
			Particle particle = BubbleMap.get(i);
			if (particle.isUsed()) {
				continue;
			}
			particle.resetSystem();
			particle.setUsed(true);
			particle.setVisible(true);
			particle.scheduleUpdate(1);
			return particle;
		}

		// No idle bubble was found, so a new one is made whose id equals the pool size: with
		// bubbles 0 to 2 all in use it becomes id 3, its key and what releaseBubble(3) looks up.
		Particle particle = getParticle1("images/plist/bubble.plist");
		particle.setId(BubbleMap.size());
		BubbleMap.put(BubbleMap.size(), particle);
		particle.setUsed(true);

		return particle;
	}

	/**
	 * Expects an id from getBubble; removeChild with false keeps the emitter's actions, then
	 * stopSystem, the used flag and unscheduleUpdate park it until getBubble resets and
	 * reschedules it.
	 */
	public static void releaseBubble(int id) {

		Particle particle = BubbleMap.get(id);
		if (particle.getParent() != null) {
			particle.getParent().removeChild(particle, false);
			particle.setVisible(false);
		}
		particle.stopSystem();
		particle.setUsed(false);
		particle.unscheduleUpdate();
	}

	public static Particle getCoin() {

		for (int i = 0; i < coinMap.size(); i++) {
			Particle particle = coinMap.get(i);
			if (particle.isUsed()) {
				continue;
			}
			particle.resetSystem();
			particle.setUsed(true);
			particle.setVisible(true);
			particle.scheduleUpdate(1);
			return particle;
		}

		Particle particle = getParticle1("images/plist/coin.plist");
		particle.setTexture(CCTextureCache.sharedTextureCache().addImage(
				"images/tenstar.png"));
		particle.setId(coinMap.size());
		coinMap.put(coinMap.size(), particle);
		particle.setUsed(true);
		return particle;
	}

	public static void releaseCoin(int id) {

		Particle particle = coinMap.get(id);
		if (particle.getParent() != null) {
			particle.getParent().removeChild(particle, false);
			particle.setVisible(false);
		}
		particle.stopSystem();
		particle.setUsed(false);
		particle.unscheduleUpdate();
	}

	public static CCparticleBullet getBullet() {

		for (int i = 0; i < bulletMap.size(); i++) {
			CCparticleBullet particle = bulletMap.get(i);
			if (particle.isUsed()) {
				continue;
			}
			particle.resetSystem();
			particle.setUsed(true);
			particle.setVisible(true);
			particle.scheduleUpdate(1);
			return particle;
		}

		// Bullet trails come from CCparticleBullet, not a plist; the zero-duration rotate by -90
		// degrees runs only at creation, so reused bullets keep that rotation.
		CCparticleBullet particle = CCparticleBullet.node_2();
		particle.setId(bulletMap.size());
		bulletMap.put(bulletMap.size(), particle);
		CCRotateBy r = CCRotateBy.action(0, -90);
		particle.runAction(r);

		particle.setUsed(true);

		return particle;
	}

	public static void releaseBullet(int id) {
		CCparticleBullet particle = bulletMap.get(id);
		if (particle.getParent() != null) {
			particle.getParent().removeChild(particle, false);
			particle.setVisible(false);
		}
		particle.stopSystem();
		particle.setUsed(false);
		particle.unscheduleUpdate();
	}

	public static Particle getNet(int type) {
		// Types above 11 are clamped, so type 14 reuses or loads net11.plist.
		if (type > 11) { // 11种网
			type = 11;
		}
		for (int i = 0; i < netMap.size(); i++) {
			Particle particle = netMap.get(i);
			if (particle.isUsed() || particle.getType() != type) { // in use or a different net type
				continue;
			}
			particle.resetSystem();
			particle.setUsed(true);
			particle.setVisible(true);
			particle.scheduleUpdate(1);
			return particle;
		}

		// A new net is scheduled right away, unlike new bubbles or coins, and tagged with its type
		// so later calls only reuse a matching net.
		Particle particle = getParticle1("images/plist/net" + type + ".plist");
		particle.setId(netMap.size());
		netMap.put(netMap.size(), particle);
		particle.setUsed(true);
		particle.setType(type);
		particle.scheduleUpdate(1);
		return particle;
	}

	/**
	 * Updates stay scheduled here, unlike releaseBubble; getNet's reuse path calls scheduleUpdate
	 * again.
	 */
	public static void releaseNet(int id) {
		Particle particle = netMap.get(id);
		if (particle.getParent() != null) {
			particle.getParent().removeChild(particle, false);
			particle.setVisible(false);
		}
		particle.stopSystem();
		particle.setUsed(false);
	}

	/**
	 * The cast expects maxParticles in the parsed dictionary as a Double; it sets the new
	 * emitter's capacity.
	 */
	public static Particle getParticle1(String plist) {
		HashMap<String, Object> map = particleMap.get(plist);
		if (map == null) {
			map = PlistParser.parse(plist);
			particleMap.put(plist, map);
		}

		return Particle.node(map, ((Double) map.get("maxParticles"))
				.intValue());
	}

	/**
	 * Only bullet, bubble and net emitters are unscheduled; coin, lucky and pet emitters keep
	 * updating.
	 */
	public static void stopParticle() {
		ContextConfigure.IS_SHOW_PARTICLE = false;
		for (int i = 0; i < bulletMap.size(); i++) {
			CCparticleBullet particle = bulletMap.get(i);
			particle.unscheduleUpdate();
		}
		for (int i = 0; i < BubbleMap.size(); i++) {
			Particle particle = BubbleMap.get(i);
			particle.unscheduleUpdate();
		}
		for (int i = 0; i < netMap.size(); i++) {
			Particle particle = netMap.get(i);
			particle.unscheduleUpdate();
		}
	}

	public static void startParticle() {
		ContextConfigure.IS_SHOW_PARTICLE = true;
		for (int i = 0; i < bulletMap.size(); i++) {
			CCparticleBullet particle = bulletMap.get(i);
			particle.scheduleUpdate(1);
		}
		for (int i = 0; i < BubbleMap.size(); i++) {
			Particle particle = BubbleMap.get(i);
			particle.scheduleUpdate(1);
		}
		for (int i = 0; i < netMap.size(); i++) {
			Particle particle = netMap.get(i);
			particle.scheduleUpdate(1);
		}
	}

	/**
	 * Lucky and pet emitters are reused without resetSystem or scheduleUpdate; only the used and
	 * visible flags change.
	 */
	public static Particle getLucky() {
		for (int i = 0; i < luckyMap.size(); i++) {
			Particle particle = luckyMap.get(i);
			if (!particle.isUsed()) {
				particle.setUsed(true);
				particle.setVisible(true);
				return particle;
			}
		}

		Particle particle = getParticle1("images/plist/lucky.plist");
		particle.setTexture(CCTextureCache.sharedTextureCache().addImage(
				"images/plist/lucky.png"));
		particle.setId(luckyMap.size());
		particle.setVisible(true);
		luckyMap.put(luckyMap.size(), particle);
		particle.setUsed(true);
		return particle;
	}

	public static void releaseLucky(int id) {

		Particle particle = luckyMap.get(id);
		if (particle.getParent() != null) {
			particle.getParent().removeChild(particle, false);
			particle.setVisible(false);
		}
		particle.setUsed(false);
	}

	/**
	 * As with nets, reuse needs a matching type, but every pet type loads the same pet.plist and
	 * stars texture, so type only steers reuse.
	 */
	public static Particle getPet(int type) {
		for (int i = 0; i < petMap.size(); i++) {
			Particle particle = petMap.get(i);
			if (!particle.isUsed() && particle.getType() == type) {
				particle.setUsed(true);
				particle.setVisible(true);
				return particle;
			}
		}

		Particle particle = getParticle1("images/plist/pet.plist");
		particle.setTexture(CCTextureCache.sharedTextureCache().addImage(
				"images/stars.png"));
		particle.setId(petMap.size());
		particle.setVisible(true);
		petMap.put(petMap.size(), particle);
		particle.setUsed(true);
		particle.setType(type);

		return particle;
	}

	public static void releasePet(int id) {
		Particle particle = petMap.get(id);
		if (particle.getParent() != null) {
			particle.getParent().removeChild(particle, false);
			particle.setVisible(false);
		}
		particle.setUsed(false);
	}
}
