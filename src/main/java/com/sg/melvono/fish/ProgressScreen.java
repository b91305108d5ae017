/*
 * Runs the game's loading screen: a background with a progress bar, plus an extra logo for two
 * channels, then a callback scheduled every 1/60 s that does one loading step per run. Steps 1 to
 * 10 load sprite-frame atlases and sounds, set the version flags, and store the results of three
 * network lookups in static fields of FishActivity. Step 11 switches to FishScreen. Step order
 * matters: step 2 sets ContextConfigure.flag_version_24, which preloadPlist2 reads at step 5. The
 * step counter and the FishActivity and ContextConfigure statics are the state shared across ticks
 * and with later screens.
 */
package com.sg.melvono.fish;

import android.util.Log;
import android.view.KeyEvent;

import com.callenia.sdk360.util.FishMMClientUtil;
import com.sg.melvono.fish.paypal.PaypalNewScreen;
import com.sg.melvono.fish.pet.PetScreen;
import com.sg.melvono.fish.rank.RegisterLayer;
import com.sg.melvono.fish.util.Connection;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.SoundEngine;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.opengl.GLResourceHelper;
import org.cocos2d.types.ccColor4B;

/**
 * A color layer that owns the progress bar and the step counter that handleMsg advances.
 */
public class ProgressScreen extends CCColorLayer {
	/**
	 * Added as a child of the background sprite, so it is positioned and scaled in the
	 * background's local space.
	 */
	CCProgressTimer progress;
	/**
	 * Number of loading steps started so far; each handleMsg task raises it by one and runs the
	 * branch matching its new value, 1 through 11.
	 */
	int precent = 0;
	public ProgressScreen(ccColor4B color) {
		super(color);
		CCSprite bg = CCSprite.sprite("images/login_bg.png");		
		bg.setPosition(FishActivity.DEVICE_WIDTH/2, FishActivity.DEVICE_HEIGHT/2);
		this.addChild(bg);
		bg.setScale(FishActivity.SCALEFIT);
		
		progress = CCProgressTimer.progress("images/login_jd.png");
		progress.setType(2);
		progress.setPercentage(0);
		// Offsets are taken from the unscaled background size because the bar is the background's
		// child; setScale on the parent scales it too.
		progress.setPosition(79+bg.getContentSize().width/2,bg.getContentSize().height/2-10);
		bg.addChild(progress);	
		
		if(ContextConfigure.CHANNEL.equals("appchinamm")){//应用汇渠道加个透明图
			CCSprite logo = CCSprite.sprite("images/selrovan.png");			
			logo.setPosition(FishActivity.DEVICE_WIDTH/2, FishActivity.DEVICE_HEIGHT/2+25);
			this.addChild(logo);
			logo.setScale(FishActivity.SCALEFIT);
		}else if(ContextConfigure.CHANNEL.equals("goapkmm")){
			CCSprite logo = CCSprite.sprite("images/goapk.png");			
			logo.setPosition(FishActivity.DEVICE_WIDTH/2, FishActivity.DEVICE_HEIGHT/2+45);
			this.addChild(logo);
			logo.setScale(FishActivity.SCALEFIT);
		}
		
		// The loading steps are driven from here: handleMsg fires roughly every frame, but each
		// step's loading can take longer than one frame.
		this.schedule("handleMsg", 1.0f/60);
	}

	
	/**
	 * Wraps a new layer in a scene; the color has alpha 255, so the layer is opaque behind the
	 * background sprite.
	 */
	public static CCScene scene(){
		CCScene scene = CCScene.node_2();
		ccColor4B c = new ccColor4B(27,36,61,255);
		ProgressScreen node = new ProgressScreen(c);
		
		scene.addChild(node);
		return scene;
	}

	
	/**
	 * Sets the bar directly; the next handleMsg step writes its own fixed percentage over it.
	 */
	public void addProgress(float per){
		progress.setPercentage(per);
	}
	
	public void handleMsg(float dt) {
		// The step work runs as a task handed to GLResourceHelper with a GL10, and the counter is
		// raised inside the task, so steps advance only as tasks run.
		GLResourceHelper.sharedHelper().perform(new GLResourceHelper.GLResorceTask() {
			@Override
			public void perform(GL10 gl) {
				precent++;
				if(precent==1){
					progress.setPercentage(5);
					((FishActivity)CCDirector.sharedDirector().getActivity()).preloadSetting();
				}else if(precent==2){
					progress.setPercentage(10);
					preloadPlist6(); //pre6
					// The version checks compare strings with compareTo and are nested, so each
					// flag is set only if every lower threshold also passed.
					if(ContextConfigure.CLIENT_VERSION.compareTo("1.90")>=0){
						BaoXiangScreen.flag_version_19=true;
						FishRuler.addWuGui();
						if(ContextConfigure.CLIENT_VERSION.compareTo("2.0")>=0){
							PaypalNewScreen.flag_version_20=true;
							if(ContextConfigure.CLIENT_VERSION.compareTo("2.1")>=0){
								BaoXiangScreen.flag_version_21=true;
								if(ContextConfigure.CLIENT_VERSION.compareTo("2.2")>=0){
									PaypalNewScreen.flag_version_22=true;
								}
							}
						}
					}
					// This check is outside the nested chain, so its seahorse addition and flag
					// depend only on this one comparison.
					if(ContextConfigure.CLIENT_VERSION.compareTo("2.4")>=0){
						Log.e("VERSION",ContextConfigure.CLIENT_VERSION);
						FishRuler.addSeahorse();
						ContextConfigure.flag_version_24=true;
					}
				}else if(precent==3){
					progress.setPercentage(15);
					preloadPlist7(); //海洋女神
					try{
						// registerInfo is assigned only when the network is available; otherwise
						// it keeps whatever value it had, and any exception sets it to null.
						if(Connection.isNetworkAvailable((FishActivity)CCDirector.sharedDirector().getActivity())){
							FishActivity.registerInfo = FishMMClientUtil.existRegister(Connection.getImei(), "4", RegisterLayer.platform);
						}
					}catch(Exception e){
						e.printStackTrace();
						FishActivity.registerInfo=null;
					}
				}else if(precent==4){
					progress.setPercentage(20);
					preloadPlist8();
				}else if(precent==5)
				{
					progress.setPercentage(30);
					preloadPlist2();
				}
				
				else if(precent==6)
				{
					progress.setPercentage(40);
					preloadPlist3();
					try{
						// If this returns null, the equals call below throws, the catch runs, and
						// appSwitchInfo becomes null.
						ContextConfigure.PLAYLEVEL_USERID = ((FishActivity)CCDirector.sharedDirector().getActivity()).getPlayLevelUserId();
						if(Connection.isNetworkAvailable((FishActivity)CCDirector.sharedDirector().getActivity())){
							// An empty play-level id makes RegisterLayer.phone the identifier
							// sent; otherwise the play-level user id is sent.
							if(ContextConfigure.PLAYLEVEL_USERID.equals("")){
								FishActivity.appSwitchInfo = FishMMClientUtil.getAppActivitySwitch("4",ContextConfigure.CHANNEL,"android",
							ContextConfigure.CLIENT_VERSION,RegisterLayer.phone,1);
							}else{
								FishActivity.appSwitchInfo = FishMMClientUtil.getAppActivitySwitch("4",ContextConfigure.CHANNEL,"android",
										ContextConfigure.CLIENT_VERSION,ContextConfigure.PLAYLEVEL_USERID,1);
							}
						}
						
					}catch(Exception e){
						e.printStackTrace();
						FishActivity.appSwitchInfo=null;
					}
				}else if(precent==7) //pre4
				{
					progress.setPercentage(50);
					preloadPlist4();
				}
				
				else if(precent==8)
				{
					progress.setPercentage(65);
					preloadPlist5();
				}
				else if(precent==9){
					progress.setPercentage(80);
 					preEffectMusic();
				}else if(precent==10){
					progress.setPercentage(95);
					((FishActivity)CCDirector.sharedDirector().getActivity()).preLoadBgMusic();
					try{
						// Like the earlier lookups, gameSpreadInfo is left unchanged when offline
						// and nulled on any exception.
						if(Connection.isNetworkAvailable((FishActivity)CCDirector.sharedDirector().getActivity())){
							FishActivity.gameSpreadInfo = FishMMClientUtil.gameSpread("4", ContextConfigure.CHANNEL, "android", Connection.getImei(), 1);
						}
						
					}catch(Exception e){
						e.printStackTrace();
						FishActivity.gameSpreadInfo=null;
					}
				}else if(precent==11){					
					progress.setPercentage(100);
					// Stopping the schedule here keeps the counter from going past 11, so none of
					// the steps ever runs twice.
					unschedule("handleMsg");
					// Turning this on lets ccKeyDown pass BACK to the superclass once loading is
					// done.
					FishActivity.keyBackFlag=true;
					((FishActivity)CCDirector.sharedDirector().getActivity()).startBgMusic();
					// The activity's background music is started before the scene switch.
					CCDirector.sharedDirector().replaceScene(FishScreen.scene());
				}
			}
		});
		
	}
	
	public void preloadPlist2(){//pre2
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/fish.plist");	
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/fish24.plist");	
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/goldturtle.plist");	
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/fish20.plist");	
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/fish21.plist");	
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/dolphingold.plist");	
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/crab.plist");	
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/1.7.plist");	
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/1.8.plist");	
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/playLevelTask.plist");	
		// This flag is set at step 2 for versions at or above "2.4"; this method runs at step 5,
		// so the flag is already decided here.
		if(ContextConfigure.flag_version_24){
			CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/fish21_22.plist");
		}
	}
	
	public void preloadPlist6(){//pre6
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/fish2.plist");	
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/fish3.plist");	
	}
	
	public void preloadPlist7()//pre7
	{
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/seamaid.plist");
	}
	
	public void preloadPlist8()//pre8
	{
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/8hundred.plist");
	}
	
	public void preloadPlist3(){//pre3
		// Loads only the atlas for the pet in use at its current level tier.
		loadPetPlist();
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/8fire.plist");
	}
	
	public void preloadPlist4(){//pre4
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/8highPoint.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/achieve.plist");	
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/foxachieve.plist");	
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/newachieve.plist");	
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/yulei1.plist");	
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/yulei1sun.plist");	
   		
	}
	
	public void preloadPlist5(){//pre5
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/jiguang.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/laser.plist");	
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/ripple.plist");	
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/changefire.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/8goldItem.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/taskfish.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/taskfoxfish.plist");
	}
	
	public void preEffectMusic(){
		// Preloads a single sound effect, using the director's activity as context.
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.lunpanspin);
	}
	
	// pet types: 1 penguin, 2 cat, 3 seal, 4 bear
	public static void loadPetPlist(){
		// Each pet uses three level tiers: level 3 or lower loads file 1, levels 4 to 6 load file
		// 2, and anything above loads file 3. For example, useingPet 2 at level 5 loads
		// pet_cat2.plist. A useingPet value outside 1 to 4 loads nothing.
		if(PetScreen.useingPet==1){
			if(PetScreen.pet_penguin_level<=3){
				CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/pet_penguin1.plist");	
			}else if(PetScreen.pet_penguin_level>3&&PetScreen.pet_penguin_level<=6){
				CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/pet_penguin2.plist");	
			}else{
				CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/pet_penguin3.plist");	
			}
		} else if(PetScreen.useingPet==2){
			if(PetScreen.pet_cat_level<=3){
				CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/pet_cat1.plist");	
			}else if(PetScreen.pet_cat_level>3&&PetScreen.pet_cat_level<=6){
				CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/pet_cat2.plist");	
			}else{
				CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/pet_cat3.plist");	
			}
		} else if(PetScreen.useingPet==3){
			if(PetScreen.pet_seal_level<=3){
				CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/pet_seal1.plist");	
			}else if(PetScreen.pet_seal_level>3&&PetScreen.pet_seal_level<=6){
				CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/pet_seal2.plist");	
			}else{
				CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/pet_seal3.plist");	
			}
		} else if(PetScreen.useingPet==4){
			if(PetScreen.pet_bear_level<=3){
				CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/pet_bear1.plist");	
			}else if(PetScreen.pet_bear_level>3&&PetScreen.pet_bear_level<=6){
				CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/pet_bear2.plist");	
			}else{
				CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("images/plist/pet_bear3.plist");	
			}
		}
	}
	
	public static void removePetPlist(int petType){
		// The path is picked only by petType, and all three tier paths for that pet are passed
		// whatever the current level is.
		if(petType==1){
			CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrame("images/plist/pet_penguin1.plist");	
			CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrame("images/plist/pet_penguin2.plist");	
			CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrame("images/plist/pet_penguin3.plist");	
		}else if(petType==2){
			CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrame("images/plist/pet_cat1.plist");	
			CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrame("images/plist/pet_cat2.plist");	
			CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrame("images/plist/pet_cat3.plist");	
		}else if(petType==3){
			CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrame("images/plist/pet_seal1.plist");	
			CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrame("images/plist/pet_seal2.plist");	
			CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrame("images/plist/pet_seal3.plist");	
		}else if(petType==4){
			CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrame("images/plist/pet_bear1.plist");	
			CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrame("images/plist/pet_bear2.plist");	
			CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrame("images/plist/pet_bear3.plist");	
		}
	}
	
	@Override
    public boolean ccKeyDown(int keyCode, KeyEvent event){
		// keys are swallowed until loading is done; afterwards only BACK is passed on
		if(FishActivity.keyBackFlag){
    		// Only BACK reaches the superclass handler; every other key is reported as handled by
    		// returning true.
    		if (keyCode == KeyEvent.KEYCODE_BACK) {
    			return super.ccKeyDown(keyCode, event);
           }
    		return true;
       }else{
    	   return true;
       }
    }
}
