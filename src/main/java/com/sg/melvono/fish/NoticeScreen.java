/*
 * Shows a paged list of notices fetched as a JSON array from a web endpoint, inside a cocos2d
 * layer. The constructor builds the background, panel and buttons with both arrows greyed, then
 * starts a worker thread that fetches the list. On success the worker queues work onto the OpenGL
 * thread, which sets jsonCount and renders entry 0 through json(num). json(num) stacks the link
 * button, wrapped text, time and title from the bottom up inside node and wraps node in a new
 * scroll view. left and right change the 1-based nowPage, tear down the current scroll view and
 * node children, then call json(nowPage - 1).
 */
package com.sg.melvono.fish;

import android.content.Intent;
import android.net.Uri;

import com.sg.melvono.fish.util.Connection;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.LineBreak;
import com.sg.melvono.lib.ui.CCScrollView;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 活动公告
 * 
 */
public class NoticeScreen extends CCLayer {

	/**
	 * Reused container for one notice's content; each page change empties it with
	 * removeAllChildren before json(num) adds new children.
	 */
	CCNode node = CCNode.node();

	CCScrollView scrollView;

	private CCLabel time;
	private CCLabel title;

	private LineBreak strLineBreak;

	CCSprite desc;

	private JSONArray json;

	private CCMenuItemImage link;

	private CCSprite fit;

	Thread noticeThread;

	String title_ = "";
	String content = "";
	String time_ = "";

	/**
	 * json数组字符串数量
	 */
	private int jsonCount = 1;

	/**
	 * 当前页码
	 */
	int nowPage = 1;

	ccColor3B yellowCol = ccColor3B.ccc3(255, 255, 0);

	ccColor3B titleCol = ccColor3B.ccc3(153, 255, 0);

	CCMenuItemImage leftArrow;

	CCMenuItemImage rightArrow;

	/**
	 * Each arrow has an active item and a greyed, disabled twin at the same position; only one of
	 * each pair is made visible at a time.
	 */
	CCMenuItemImage leftArrow_;

	CCMenuItemImage rightArrow_;

	String link_;

	String type;

	public NoticeScreen(int clickType) {

		nowPage = 1;
		// 窗口尺寸
		CGSize s = CCDirector.sharedDirector().winSize();

		String bgPic = "images/bg/setting.jpg";

		// clickType 2 swaps the plain settings background for a shaded fish background chosen by
		// ContextConfigure.FISHBGID.
		if (clickType == 2) {
			bgPic = "images/bg/fishshadebg_" + ContextConfigure.FISHBGID
					+ ".jpg";
		}
		// 背景
		CCSprite bg = CCSprite.sprite(bgPic);
		bg.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		this.addChild(bg, 0, 1);

		// Parent for every later-added element, including the scroll view that left and right
		// remove and re-add.
		fit = CCSprite.sprite("images/no.png");
		fit.setPosition(CGPoint.make(s.width / 2, s.height / 2));
		this.addChild(fit);

		// 公告背景
		CCSprite noticeBG = CCSprite.sprite("images/task/task_bg.png");
		noticeBG.setPosition(400, 240);
		fit.addChild(noticeBG);

		// 新浪微博按钮
		CCMenuItemImage sina = CCMenuItemImage.item("images/screenshot/sina.png",
				"images/screenshot/sina.png", this, "sina");
		sina.setAnchorPoint(0, 1);
		sina.setPosition(29, 89);

		// 腾讯微博按钮
		CCMenuItemImage qq = CCMenuItemImage.item("images/screenshot/qq.png",
				"images/screenshot/qq.png", this, "qq");
		qq.setAnchorPoint(0, 1);
		qq.setPosition(97, 89);

		// 返回按钮
		CCMenuItemImage back = CCMenuItemImage.item(
				"images/notice/m_btn_09.png", "images/notice/m_btn_10.png",
				this, "back");
		back.setAnchorPoint(0, 1);
		back.setPosition(356, 89);

		// 上一条按钮
		leftArrow = CCMenuItemImage.item("images/notice/left_btn1.png",
				"images/notice/left_btn2.png", this, "left");
		leftArrow.setAnchorPoint(0, 1);
		leftArrow.setPosition(-33, 274);
		leftArrow_ = CCMenuItemImage.item("images/notice/left_btn3.png",
				"images/notice/left_btn3.png", this, "left");
		leftArrow_.setAnchorPoint(0, 1);
		leftArrow_.setPosition(-33, 274);
		leftArrow_.setVisible(false);

		// 下一条按钮
		rightArrow = CCMenuItemImage.item("images/notice/right_btn1.png",
				"images/notice/right_btn2.png", this, "right");
		rightArrow.setAnchorPoint(0, 1);
		rightArrow.setPosition(596, 274);

		rightArrow_ = CCMenuItemImage.item("images/notice/right_btn3.png",
				"images/notice/right_btn3.png", this, "right");
		rightArrow_.setAnchorPoint(0, 1);
		rightArrow_.setPosition(596, 274);
		rightArrow_.setVisible(false);

		// Both arrows start greyed and disabled until the fetched list shows that there is more
		// than one notice.
		leftArrow.setVisible(false);
		leftArrow_.setVisible(true);
		leftArrow_.setIsEnabled(false);
		rightArrow.setVisible(false);
		rightArrow_.setVisible(true);
		rightArrow_.setIsEnabled(false);

		// 将按钮添加到菜单中
		CCMenu menu = CCMenu.menu(sina, qq, back, leftArrow, rightArrow,
				leftArrow_, rightArrow_);
		menu.setPosition(CGPoint.make(0, 0));
		noticeBG.addChild(menu);

		// 查看优惠按钮
		link = CCMenuItemImage.item("images/notice/notice_detail1.png",
				"images/notice/notice_detail2.png", this, "link");
		// 创建线程
		try {
			// The fetch runs off the UI thread; onExit interrupts this thread and clears the
			// reference.
			noticeThread = new Thread(noticeTask);
			noticeThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static CCScene scene(int clickType) {

		CCScene s = CCScene.node();

		s.addChild(new NoticeScreen(clickType));

		// The scale is applied to the whole scene, so the layer's hard-coded coordinates such as
		// (400, 240) stay in design units.
		s.setScale(FishActivity.SCALE);

		return s;
	}

	Runnable noticeTask = new Runnable() {

		@Override
		public void run() {

			json = Connection.noticeList("http://www.fishgame.example/bulletin?eventSubmit_list=true&appid=4");

			// A null result shows an error string from the app's resources in the middle of the
			// panel instead of a list.
			if (json == null) {
				title = CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().getResources().getString(R.string.act_code_httperr), null, 16);
				title.setPosition(400, 240);
				fit.addChild(title);
			} else {
				// Node building is queued onto the GL thread so that json(0) changes the scene
				// graph from the render thread.
				CCDirector.sharedDirector().getOpenGLView().queueEvent(new Runnable() {
					@Override
					public void run() {
						jsonCount = json.length();
						if (jsonCount > 1) {

							rightArrow.setVisible(true);
							rightArrow_.setVisible(false);
						}
						json(0);
					}
				});
			}
		}
	};

	/**
	 * 响应跳转到优惠活动网页
	 */
	public void link(Object sender) {
		Uri uri = Uri.parse(link_);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		CCDirector.sharedDirector().getActivity().startActivity(it);
	}

	/**
	 * 响应跳转到新浪微薄网页
	 */
	public void sina(Object sender) {
		Uri uri = Uri.parse("http://weibo.com/fishgamemobile");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		CCDirector.sharedDirector().getActivity().startActivity(it);
	}

	/**
	 * 响应跳转到腾讯微博网站
	 */
	public void qq(Object sender) {
		Uri uri = Uri.parse("http://t.qq.com/mobilefishgame");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		CCDirector.sharedDirector().getActivity().startActivity(it);
	}

	/**
	 * 响应返回主界面操作
	 */
	public void back(Object sender) {
		CCDirector.sharedDirector().popScene();
	}

	/**
	 * 解析Json数组
	 */
	public void json(int num) {
		try {
			JSONObject json_ = (JSONObject) json.get(num);
			link_ = json_.getString("link");
			title_ = json_.getString("title");
			type = json_.getString("type");
			// Each time string must contain a space; only the part before the first space is kept,
			// and without a space substring throws.
			String starttime = json_.getString("startime");
			String endtime = json_.getString("endtime");
			// Type "1" gets the activity-period prefix; every other type gets the notice-period
			// prefix.
			if (type.equals("1")) {
				time_ = "活动有效期："
						+ starttime.substring(0, starttime.indexOf(" "))
						+ "至"
						+ endtime.substring(0, endtime.indexOf(" "));
			} else {
				time_ = "公告有效期："
						+ starttime.substring(0, starttime.indexOf(" "))
						+ "至"
						+ endtime.substring(0, endtime.indexOf(" "));
			}
			content = json_.getString("content");

			// 查看优惠按钮
			link.setAnchorPoint(0, 0);
			link.setPosition(100, 5);

			// An empty link hides the detail button, so link() is reachable only when link_ has
			// text.
			if (link_.length() < 1) {
				link.setVisible(false);
			} else {
				link.setVisible(true);
			}

			CCMenu menuLink = CCMenu.menu(link);
			menuLink.setPosition(CGPoint.make(0, 0));

			// The previous LineBreak is released before a new one is made, so only one instance is
			// live per page.
			if (strLineBreak != null) {
				strLineBreak.release();
			}
			strLineBreak = new LineBreak();

			desc();

			time = CCLabel.makeLabel(time_, null, 18);
			time.setAnchorPoint(0, 0);
			time.setColor(yellowCol);
			// Layout runs bottom-up, each element placed above the one before it: link at y 5,
			// desc at 5 + link height + 10, time at desc top + 5, title at time top + 5.
			time.setPosition(15, desc.getPosition().y
					+ desc.getContentSize().height + 5);

			title = CCLabel.makeLabel(title_, null, 28);
			title.setAnchorPoint(0, 0);
			title.setColor(titleCol);
			title.setPosition(15, time.getPosition().y
					+ time.getContentSize().height + 5);

			node.setPosition(570, 113);
			node.addChild(menuLink);
			node.addChild(desc);
			node.addChild(time);
			node.addChild(title);
			// The content height ends 10 above the title, so the scroll view can scroll when the
			// content is taller than its 270-pixel view.
			node.setContentSize(599, title.getPosition().y
					+ title.getContentSize().height + 10);
			// A new scroll view is built on every page change; left and right remove the old one
			// from fit first.
			scrollView = new CCScrollView(0, 0, 600, 270, node);
			scrollView.setAnchorPoint(0, 1);
			fit.addChild(scrollView);
			scrollView.setPosition(120, 415);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 自动换行
	 */
	public void desc() {
		// Wraps content to a width of 520, passing 25 as LineBreak's second setting, and returns a
		// sprite that the caller positions and adds to node.
		desc = strLineBreak.lineBreak(content, 520, 25);
		desc.setAnchorPoint(0, 0);
		desc.setPosition(15, link.getPosition().y + link.getContentSize().height
				+ 10);
	}

	/**
	 * 响应上一公告按钮
	 */
	public void left(Object sender) {

		// Example with jsonCount 3 and nowPage 3: page 2 passes both checks, nowPage becomes 2 and
		// index 1 renders, and the right arrow is re-enabled. Pressing again gives page 1, which
		// calls leftHidden.
		int page = nowPage - 1;
		if (page >= 1) {
			if (page == 1) {
				leftHidden();
			}
			nowPage--;
			fit.removeChild(scrollView, true);
			node.removeAllChildren(true);
			json(nowPage - 1);
			// Only middle pages re-enable the right arrow here; for page 1, leftHidden has already
			// done it.
			if (page > 1 && page < jsonCount) {
				rightArrow.setVisible(true);
				rightArrow_.setVisible(false);
			}
		} else {
			leftHidden();
		}

	}

	/**
	 * 响应下一公告按钮
	 */
	public void right(Object sender) {
		// Example with jsonCount 3 and nowPage 1: page 2 gives nowPage 2, renders index 1 and
		// enables the left arrow. The next press gives page 3 == jsonCount, so rightHidden greys
		// the right arrow and enables the left one.
		int page = nowPage + 1;
		if (page <= jsonCount) {
			if (page == jsonCount) {
				rightHidden();
			}
			nowPage++;
			fit.removeChild(scrollView, true);
			node.removeAllChildren(true);
			json(nowPage - 1);
			if (page > 1 && page < jsonCount) {
				leftArrow.setVisible(true);
				leftArrow_.setVisible(false);
			}
		} else {
			rightHidden();
		}
	}

	/**
	 * 向左的箭头不可见
	 */
	public void leftHidden() {
		leftArrow.setVisible(false);
		leftArrow_.setVisible(true);
		leftArrow_.setIsEnabled(false);
		// With a single notice, both arrows stay greyed.
		if (jsonCount > 1) {
			rightArrow.setVisible(true);
			rightArrow_.setVisible(false);
		}
	}

	/**
	 * 向右的箭头不可见
	 */
	public void rightHidden() {
		rightArrow.setVisible(false);
		rightArrow_.setVisible(true);
		rightArrow_.setIsEnabled(false);
		if (jsonCount > 1) {
			leftArrow.setVisible(true);
			leftArrow_.setVisible(false);
		}
	}

	/*
	 * 进入子场景
	 */
	@Override
	public void onEnter() {
		super.onEnter();
	}

	/*
	 * 离开子场景
	 */
	@Override
	public void onExit() {
		// Releases the text helper and stops the fetch thread when the layer leaves the stage.
		if (strLineBreak != null) {
			strLineBreak.release();
		}
		if (noticeThread != null) {
			noticeThread.interrupt();
			noticeThread = null;
		}
		super.onExit();
	}

}
