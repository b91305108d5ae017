/*
 * Builds and shows the game's modal AlertDialogs, each on the activity the cocos2d director
 * currently holds. showDialog is a dispatcher: its numeric id picks which game action the OK
 * button runs, such as opening an update or download link, switching scenes or starting a payment.
 * The input dialogs inflate a layout, read its EditText only when the positive button is pressed,
 * and hand the text to FishActivity or to the static fields and labels of RegisterLayer. Nothing
 * runs until the user presses a button, so each method returns as soon as its dialog is shown.
 */
package com.sg.melvono.fish.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.FishScreen;
import com.sg.melvono.fish.FishTaskScreen;
import com.sg.melvono.fish.R;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.level.FishPlayLevel;
import com.sg.melvono.fish.paypal.PaypalNewScreen;
import com.sg.melvono.fish.pet.PetScreen;
import com.sg.melvono.fish.rank.RegisterLayer;
import com.sg.melvono.fish.rank.ReportLayer;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2d.nodes.CCDirector;

/**
 * 此类是提示对话框类，可根据不同的参数，显示不同的点击事件
 */
public class FishDialog {
    /**
     * The id is captured by the OK listener and compared only when the button is pressed. Ids 9
     * and 15 both reset tasks, 13 runs the pet exchange, and 24 replays the level result on the
     * TopLayer held as child 2 of the activity's result node. An id with no branch just closes the
     * dialog.
     */
    public static void showDialog(String strTitle, String strText, final int id) {
        AlertDialog.Builder tDialog = new AlertDialog.Builder(CCDirector
                .sharedDirector().getActivity());
        tDialog.setTitle(strTitle);
        tDialog.setMessage(strText);
        tDialog.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Id 6 opens FishActivity.UpdateAPPUrl in whatever app handles ACTION_VIEW
                        // and then finishes the game activity, so accepting leaves the game. If
                        // parsing or launching throws, the error is printed and finish is never
                        // reached, so the game stays open.
                        if (id == 6) {
                            try {
                                Uri uri = Uri.parse(FishActivity.UpdateAPPUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        uri);
                                ((FishActivity) CCDirector.sharedDirector()
                                        .getActivity()).startActivity(intent);
                                dialog.cancel();
                                ((FishActivity) CCDirector.sharedDirector()
                                        .getActivity()).finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (id == 9) {
                            FishTaskScreen.resetTask();
                        } else if (id == 13) {
                            PetScreen.petExchange();
                        } else if (id == 15) {
                            FishTaskScreen.resetTask();
                        } else if (id == 20) {
                            // Id 20 opens the download address from FishScreen.appInfo and logs
                            // the analytics event. The prize record after the try block runs in
                            // every case, so the package is saved as done even when the link
                            // cannot be opened.
                            try {
                                String strMarket = FishScreen.appInfo
                                        .getDownLoad();
                                Uri uri = Uri.parse(strMarket);
                                Intent intent = new Intent(
                                        Intent.ACTION_VIEW, uri);
                                ((FishActivity) CCDirector
                                        .sharedDirector().getActivity())
                                        .startActivity(intent);
                                MobclickAgent
                                        .onEvent(
                                                ((FishActivity) CCDirector
                                                        .sharedDirector()
                                                        .getActivity()),
                                                "bind-devil2");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            ((FishActivity) CCDirector.sharedDirector()
                                    .getActivity()).savePrizeId("done",
                                    FishScreen.appInfo.getPackages());
                        } else if(id == 21){
                            // Id 21 pushes the payment screen on top of the current scene rather
                            // than replacing it, so popping it returns to this scene.
                            CCDirector.sharedDirector().pushScene(
                                    PaypalNewScreen.scene());
                        }else if(id == 22){           
                            // Id 22 starts payment with whatever FishActivity.buyTag holds at the
                            // moment of the click, not when the dialog was built.
                            PaypalNewScreen.aliPay(FishActivity.buyTag);
                        } else if (id == 23) {
                         // Id 23 clears the rank flag and the starfish timer, calls maxFireLevel
                         // and RegisterLayer.post, and then replaces the scene with
                         // ReportLayer.scene(2).
                         FishScreen.rankFlag = false;
                         TopLayer.rankStarfishTime = 0;
                         ((FishActivity) CCDirector.sharedDirector().getActivity()).maxFireLevel();
                         RegisterLayer.post();
                         CCDirector.sharedDirector().replaceScene(
                         ReportLayer.scene(2));
                         }else if(id == 24){
                             ((TopLayer) ((FishActivity) CCDirector.sharedDirector().getActivity()).result.getChild(2)).playLevelResult(FishPlayLevel.PLAY_LEVEL_RESULT);
                         }else if(id==25){
                             // Id 25 plays music track 13, clears the level-play flag and replaces
                             // the scene with a new FishScreen, which leaves level mode.
                             SoundEngine.playMusic(13);
                             FishPlayLevel.PLAY_LEVEL_FLAG = false;
                             CCDirector.sharedDirector().replaceScene(FishScreen.scene());
                         }
                        // This runs after every branch, including id 6, whose branch has already
                        // cancelled the dialog.
                        dialog.cancel();
                    }
                });
        tDialog.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only logs for id 6 and otherwise just closes, so declining a
                        // forced update keeps the game running.
                        if (id == 6)
                            Log.e("forceupdate", "forceupdate");

                        dialog.cancel();
                    }
                });
        tDialog.show();
    }

    /**
     * The only button is close, with no listener, so pressing it just dismisses the message.
     */
    public static void showSureDialog(String strTitle, String strText) {
        AlertDialog.Builder tDialog = new AlertDialog.Builder(CCDirector
                .sharedDirector().getActivity());
        tDialog.setTitle(strTitle);
        tDialog.setMessage(strText);
        tDialog.setNegativeButton(R.string.close, null);
        tDialog.show();
    }
    
    /**
     * Same as showSureDialog, but the dialog is built on the given context instead of the
     * director's activity.
     */
    public static void showSureDialogTest(Context c,String strTitle, String strText) {
        AlertDialog.Builder tDialog = new AlertDialog.Builder(c);
        tDialog.setTitle(strTitle);
        tDialog.setMessage(strText);
        tDialog.setNegativeButton(R.string.close, null);
        tDialog.show();
    }

    /**
     * The title also becomes the argument to sendCode. The entered text is stored in the static
     * FishActivity.codeStr just before sendCode is called.
     */
    public static void showSendCodeDialog(final String strTitle) {
        LayoutInflater factory = LayoutInflater.from(CCDirector
                .sharedDirector().getActivity().getBaseContext());
        // The inflated layout must contain an EditText with the id codeid. It is looked up only
        // inside the send handler.
        final View textEntryView = factory.inflate(R.layout.text_entry, null);
        AlertDialog.Builder tDialog = new AlertDialog.Builder(CCDirector
                .sharedDirector().getActivity());
        tDialog.setTitle(strTitle);
        tDialog.setView(textEntryView);
        tDialog.setPositiveButton(((FishActivity) CCDirector.sharedDirector()
                .getActivity()).getResources().getString(R.string.send),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        EditText tv = (EditText) textEntryView
                                .findViewById(R.id.codeid);
                        FishActivity.codeStr = tv.getText().toString();
                        if (FishActivity.codeStr != null)
                            ((FishActivity) CCDirector.sharedDirector()
                                    .getActivity()).sendCode(strTitle);
                    }
                });
        tDialog.setNegativeButton(R.string.close, null);
        tDialog.show();
    }

    /**
     * type picks the target field: 1 is the nickname, 2 the phone and 3 the qq. Any other value
     * still shows the dialog but stores nothing.
     */
    public static void showRegisterDialog(String strTitle, final int type) {
        LayoutInflater factory = LayoutInflater.from(CCDirector
                .sharedDirector().getActivity().getBaseContext());
        final View textEntryView = factory.inflate(R.layout.register, null);
        final EditText tv = (EditText) textEntryView
                .findViewById(R.id.register_text);
        // Phone and qq entries get a numeric keypad, while the nickname keeps the layout's default
        // input type.
        if (type == 2 || type == 3) {
            tv.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        AlertDialog.Builder tDialog = new AlertDialog.Builder(CCDirector
                .sharedDirector().getActivity());
        tDialog.setTitle(strTitle);
        tDialog.setView(textEntryView);
        tDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String r = tv.getText().toString();
                // Empty input is ignored, so the previous value and its label stay unchanged.
                if (r != null && r.length() > 0) {
                    if (type == 1) {
                        RegisterLayer.username = r;
                        RegisterLayer.showNick.setString(RegisterLayer.username);
                    }
                    if (type == 2) {
                        // A phone number is stored and shown only if isMobileNO accepts it.
                        // Otherwise a toast reports the bad format and the old value stays.
                        if (isMobileNO(r)) {
                            RegisterLayer.phone = r;
                            RegisterLayer.showPhone
                                    .setString(RegisterLayer.phone);
                        } else {
                            FishScreen.showToast("手机号格式不正确");
                        }
                    }
                    if (type == 3) {
                        RegisterLayer.qq = r;
                        RegisterLayer.showQq.setString(RegisterLayer.qq);
                    }
                }
            }
        });
        tDialog.setNegativeButton(R.string.close, null);
        tDialog.show();
    }

    /**
     * Accepts exactly 11 digits that start with 13x, 18x, or 15 followed by any digit except 4.
     * For example, 13812345678 matches, while 15412345678 and 1381234567 do not. The catch turns
     * any exception, such as a null argument, into false.
     */
    public static boolean isMobileNO(String mobiles) {
        boolean flag = false;
        try {
            Pattern p = Pattern
                    .compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
            Matcher m = p.matcher(mobiles);
            flag = m.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }
    
    /**
     * 易宝充值对话框
     * @param strTitle
     */
    public static void yeePayDialog(String strTitle){
    	// Both fields are read only when send is pressed, and the password is passed first, then
    	// the number, to FishActivity.yeepay. Empty fields are passed on as empty strings.
    	LayoutInflater factory = LayoutInflater.from(CCDirector
                .sharedDirector().getActivity().getBaseContext());
        final View textEntryView = factory.inflate(R.layout.yeepay, null);
        AlertDialog.Builder tDialog = new AlertDialog.Builder(CCDirector
                .sharedDirector().getActivity());
        tDialog.setTitle(strTitle);
        tDialog.setView(textEntryView);
        tDialog.setPositiveButton(((FishActivity) CCDirector.sharedDirector()
                .getActivity()).getResources().getString(R.string.send),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        EditText no = (EditText) textEntryView
                                .findViewById(R.id.yeepayno);
                        EditText pwd = (EditText) textEntryView
                        .findViewById(R.id.yeepaypwd);
                        String strpwd = pwd.getText().toString();
                        String strno = no.getText().toString();

                            dialog.cancel();
                            ((FishActivity) CCDirector.sharedDirector()
                                    .getActivity()).yeepay(strpwd,strno);
                    }
                });
        tDialog.setNegativeButton(R.string.close, null);
        tDialog.show();
    }


    /**
     * 新游戏推荐弹框
     * 
     * @param strTitle
     * @param strText
     * @param adId
     */
    public static void showADDialog(String strTitle, String strText,
            final String adId) {
        // The dialog has only a close button. Pressing it records adId through saveNewGameADId,
        // while dismissing the dialog any other way records nothing.
        AlertDialog.Builder tDialog = new AlertDialog.Builder(CCDirector
                .sharedDirector().getActivity());
        tDialog.setTitle(strTitle);
        tDialog.setMessage(strText);
        tDialog.setNegativeButton(R.string.close,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ((FishActivity) CCDirector.sharedDirector()
                                .getActivity()).saveNewGameADId(adId);

                    }
                });
        tDialog.show();
    }
    
    /**
     * Only id 1 acts on confirm, by calling PaypalNewScreen.sendMessage. Any other id, and the
     * cancel button, just close the dialog.
     */
    public static void showMDODialog(String strTitle, String strText,final int id) {
        AlertDialog.Builder tDialog = new AlertDialog.Builder(CCDirector
                .sharedDirector().getActivity());
        tDialog.setTitle(strTitle);
        tDialog.setMessage(strText);
        tDialog.setPositiveButton("确定购买", new android.content.DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(id==1){
                    PaypalNewScreen.sendMessage();
                   
                }
                dialog.cancel();
           
                
            }
            
        });
        tDialog.setNegativeButton("取消购买",new android.content.DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.cancel();
              
            }
        
        });
        tDialog.show();
    }
}
