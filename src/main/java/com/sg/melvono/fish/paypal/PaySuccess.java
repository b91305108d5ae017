/*
 * Grants the reward for a finished purchase, chosen by the shared static FishActivity.buyTag, then
 * shows a long toast naming the item. Coin packs (tags 0, 1, 2, 8, 9) and the prop pack (tag 3) go
 * either to the ranking-mode totals, followed by RegisterLayer.post() and a switch to
 * ReadyLayer.scene(2), or to the live game through FishActivity.addCoinBy and the TopLayer held as
 * child 2 of the activity's result node. Other tags add single props, call PaypalNewScreen
 * helpers, or grant a bundle through addGiftBox. buyTag must be set before addGooods runs and must
 * be a valid index into ContextConfigure.GOODS_NUM and GOODS_NAME.
 */
package com.sg.melvono.fish.paypal;

import android.widget.Toast;

import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.FishScreen;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.rank.RankingLayer;
import com.sg.melvono.fish.rank.ReadyLayer;
import com.sg.melvono.fish.rank.RegisterLayer;
import com.sg.melvono.fish.util.Connection;
import com.sg.melvono.fish.util.ContextConfigure;

import org.cocos2d.nodes.CCDirector;

public class PaySuccess {

	/**
	 * 业务奖励列表
	 */
	public static void addGooods() {
		// The null check comes before equals, so a missing MMflag skips the bonus instead of
		// throwing. The random bonus from addFree is granted before the purchased item, so its
		// toast can be queued ahead of the purchase toast.
		if(ContextConfigure.ISADDFREEDAOJU&&FishScreen.MMflag!=null&&FishScreen.MMflag.equals("1")){
			addFree();
		}
		// 金币加成包
		if (FishActivity.buyTag == 0 || FishActivity.buyTag == 1 || FishActivity.buyTag == 2 ||
				FishActivity.buyTag == 8 || FishActivity.buyTag == 9) {
			
			// This writes into the shared ContextConfigure tables before they are read below and
			// by the toast. Both index 2 entries then stay 1200 for every later purchase in the
			// same process.
			if(FishActivity.buyStyle.equals("dianxin")&&FishActivity.buyTag==2){
				ContextConfigure.GOODS_NUM[2]=1200;
				ContextConfigure.GOODS_NAME[2]="1200金币";
			}
			// When isRankPay is set, the reward goes only into ranking-mode state, and the live
			// game layer is not touched.
			if(ReadyLayer.isRankPay) {
				// For example, tag 2 after the override above adds 1200 to rankingCoin.
				RankingLayer.rankingCoin += ContextConfigure.GOODS_NUM[FishActivity.buyTag];
				RegisterLayer.post();
				CCDirector.sharedDirector().replaceScene(ReadyLayer.scene(2));				
			}else {
				((FishActivity) CCDirector.sharedDirector().getActivity())
						.addCoinBy(ContextConfigure.GOODS_NUM[FishActivity.buyTag], 4, 1);
			}
		}
		// 道具包
		else if (FishActivity.buyTag == 3) {
			// The prop pack gives one of each of the four props, either to the ranking counters or
			// through the TopLayer buy methods.
			if(ReadyLayer.isRankPay) {
				RankingLayer.prop_starfish_ranking ++;
				RankingLayer.prop_yulei_ranking ++;
				RankingLayer.prop_lightning_ranking ++;
				RankingLayer.prop_yuanzipao_ranking ++;
				RegisterLayer.post();
				CCDirector.sharedDirector().replaceScene(ReadyLayer.scene(2));				
			}else {
				((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2))
						.buyStarfishMess(1);
				((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2))
						.buyYuLeiMess(1);
				((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2))
						.buyLightningMess(1);
				((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2))
						.buyYuanzipaofishMess(1);
			}
		}
		else if (FishActivity.buyTag == 4) {
			// Tags 4, 5, 14 and 15 map to getPetSuccess first arguments 1, 2, 3 and 4, each with
			// second argument 2.
			PaypalNewScreen.getPetSuccess(1,2);
		}
		else if (FishActivity.buyTag == 5) {
			PaypalNewScreen.getPetSuccess(2,2);
		}
		else if (FishActivity.buyTag == 6) {
			// Tag 6 grants the whole addGiftBox bundle and then calls delCompass on the TopLayer.
			addGiftBox();
			((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2)).delCompass();
		}
		else if (FishActivity.buyTag == 7) {
			((FishActivity) CCDirector.sharedDirector().getActivity()).addCoinBy(100, 4, 1);
			// Tag 7 raises the static counters directly and also calls addLunpan and addBaoxiang
			// on the layer. It then saves both the game parameters and the first-buy state.
			TopLayer.prop_baoxiang ++;
			TopLayer.prop_lunpan ++;
			((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).addLunpan(1);
			((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).addBaoxiang(1);
			((FishActivity)CCDirector.sharedDirector().getActivity()).saveGamePar();
			((FishActivity)CCDirector.sharedDirector().getActivity()).saveHolidayNetWorkBuy(Connection.getUmengMobclickAgent("networkGift"));
			((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2)).
			saveFistBuy();
			((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2)).delCompass();
		}
		else if (FishActivity.buyTag == 10) {
			((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.
					getChild(2)).buyStarfishMess(ContextConfigure.GOODS_NUM[FishActivity.buyTag]);
		}
		else if (FishActivity.buyTag == 11) {
			((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.
					getChild(2)).buyYuLeiMess(ContextConfigure.GOODS_NUM[FishActivity.buyTag]);
		}
		else if (FishActivity.buyTag == 12) {
			((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.
					getChild(2)).buyLightningMess(ContextConfigure.GOODS_NUM[FishActivity.buyTag]);
		}
		else if (FishActivity.buyTag == 13) {
			((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.
					getChild(2)).buyYuanzipaofishMess(ContextConfigure.GOODS_NUM[FishActivity.buyTag]);
		}
		else if (FishActivity.buyTag == 14) {
			// Tags 14 and 15 also appear in addFree's first table, so they can earn a bonus item
			// before this runs.
			PaypalNewScreen.getPetSuccess(3,2);
		}
		else if (FishActivity.buyTag == 15) {
			PaypalNewScreen.getPetSuccess(4,2);
		}
		else if (FishActivity.buyTag == 16) {
			// Tags 16 and 17 pass 1 and 2 to getFishSuccess.
			PaypalNewScreen.getFishSuccess(1);
		}
		else if (FishActivity.buyTag == 17) {
			PaypalNewScreen.getFishSuccess(2);
		}
		// Every tag reaches this point, including tags no branch above matched. GOODS_NAME[buyTag]
		// is read when the runnable runs, so a buyTag changed in the meantime would change the
		// name that is shown.
		Runnable RunThread = new Runnable() {
			public void run() {
				Toast.makeText(CCDirector.sharedDirector().getActivity(), "你获得了" + ContextConfigure.GOODS_NAME[FishActivity.buyTag], Toast.LENGTH_LONG).show();
			}
		};
		// Toast needs a Looper thread, so the message is posted to the activity's UI thread rather
		// than shown from the calling thread.
		CCDirector.sharedDirector().getActivity().runOnUiThread(RunThread);
	}

	/**
	 * 玩家首次购买的福利
	 */
	public static void addGiftBox() {
		((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2)).buyYuLeiMess(5);
		((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2)).buyYuanzipaofishMess(1);
		// The bundle is 5 YuLei, 1 Yuanzipao, 1 baoxiang and 500 coins. It is then saved, and
		// saveFirstBuy is called with "down", so the first-buy state is persisted with the rest.
		TopLayer.prop_baoxiang ++;
		((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).addBaoxiang(1);
		((FishActivity) CCDirector.sharedDirector().getActivity()).addCoinBy(500, 4, 1);
		((FishActivity) CCDirector.sharedDirector().getActivity()).saveGamePar();
		((FishActivity) CCDirector.sharedDirector().getActivity()).saveFirstBuy("down");
		((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2))
				.saveFistBuy();
	}

	/**
	 * 其他计费点，免费赠送的物品
	 */
	public static void addFree() {
		// Math.random() * 100 truncated gives an integer from 0 to 99 with equal odds, so each
		// range below covers (high − low + 1) percent.
		int rand = (int) (Math.random() * 100);
		int good = 0;
		// Tags 8, 9, 14 and 15 never give good 1. Goods 2, 3 and 4 each have 30 percent, and good
		// 5 has 10 percent. For example, rand 95 falls to the else branch and gives good 5.
		if (FishActivity.buyTag == 8 || FishActivity.buyTag == 9
				|| FishActivity.buyTag == 14 || FishActivity.buyTag == 15) {
			if (rand >= 0 && rand <= 29) {
				good = 2;
			} else if (rand >= 30 && rand <= 59) {
				good = 3;
			} else if (rand >= 60 && rand <= 89) {
				good = 4;
			} else
				good = 5;
		} else if (FishActivity.buyTag == 2 || FishActivity.buyTag == 3
				|| FishActivity.buyTag == 5||FishActivity.buyTag==11 
				||FishActivity.buyTag==16) {
			// This table gives 80 percent for good 1, 8 percent for good 2, 7 for good 3, 4 for
			// good 4 and 1 for good 5.
			if (rand >= 0 && rand <= 79) {
				good = 1;
			} else if (rand >= 80 && rand <= 87) {
				good = 2;
			} else if (rand >= 88 && rand <= 94) {
				good = 3;
			} else if (rand >= 95 && rand <= 98) {
				good = 4;
			} else
				good = 5;
		} else {
			// Every other tag uses this table: 90, 4, 3, 2 and 1 percent for goods 1 to 5.
			if (rand >= 0 && rand <= 89) {
				good = 1;
			} else if (rand >= 90 && rand <= 93) {
				good = 2;
			} else if (rand >= 94 && rand <= 96) {
				good = 3;
			} else if (rand >= 97 && rand <= 98) {
				good = 4;
			} else
				good = 5;
		}
		// Each good value grants one item and posts its own toast on the UI thread. Good 3 adds
		// 200 coins through addCoinBy with a second argument of 2, where the purchase paths above
		// pass 4.
		if (good == 1) {
			((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2))
					.buyStarfishMess(1);
			Runnable RunThread = new Runnable() {
				public void run() {
					Toast.makeText(CCDirector.sharedDirector().getActivity(), "喜获双11神棍奖，免费赠送您，海星一枚!", Toast.LENGTH_LONG).show();
				}
			};
			CCDirector.sharedDirector().getActivity().runOnUiThread(RunThread);
		} else if (good == 2) {
			((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2))
					.buyLightningMess(1);
			Runnable RunThread = new Runnable() {
				public void run() {
					Toast.makeText(CCDirector.sharedDirector().getActivity(), "喜获双11神棍奖，免费赠送您，闪电炮一枚!", Toast.LENGTH_LONG).show();
				}
			};
			CCDirector.sharedDirector().getActivity().runOnUiThread(RunThread);
		} else if (good == 3) {
			((FishActivity) CCDirector.sharedDirector().getActivity()).addCoinBy(200, 2, 1);
			Runnable RunThread = new Runnable() {
				public void run() {
					Toast.makeText(CCDirector.sharedDirector().getActivity(), "喜获双11神棍奖，免费赠送您，200金币!", Toast.LENGTH_LONG).show();
				}
			};
			CCDirector.sharedDirector().getActivity().runOnUiThread(RunThread);
		} else if (good == 4) {
			((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2))
					.buyYuLeiMess(1);
			Runnable RunThread = new Runnable() {
				public void run() {
					Toast.makeText(CCDirector.sharedDirector().getActivity(), "喜获双11神棍奖，免费赠送您，鱼雷一枚!", Toast.LENGTH_LONG).show();
				}
			};
			CCDirector.sharedDirector().getActivity().runOnUiThread(RunThread);
		} else if (good == 5) {
			((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2))
					.buyYuanzipaofishMess(1);
			Runnable RunThread = new Runnable() {
				public void run() {
					Toast.makeText(CCDirector.sharedDirector().getActivity(), "喜获双11神棍奖，免费赠送您，原子炮一枚!", Toast.LENGTH_LONG).show();
				}
			};
			CCDirector.sharedDirector().getActivity().runOnUiThread(RunThread);
		}
	}
}
