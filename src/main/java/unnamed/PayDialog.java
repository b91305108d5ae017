/*
 * Feedback dialog built entirely in code: a scroll view holding a content field, a contact field
 * and Send/Cancel buttons, sized to 80% of the screen width and 60% of its height. Send posts the
 * text through PayRequests.sendFeedback with this dialog as the callback and then dismisses;
 * onResultData later shows a toast when the server answers ret_code 0000. The constructor's
 * context must be an Activity, since onCreate casts it to reach the window manager. Views are
 * found again by fixed ids 1234 to 1237 after setContentView.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.selrovan.market.pay.data.PaymentInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈对话框
 */
public final class PayDialog extends Dialog implements ResultCallback, View.OnClickListener {
    /**
     * Kept separately because it is cast to Activity in onCreate and used for toasts even after
     * the dialog is dismissed.
     */
    private Context context;
    private EditText contentInput;
    private EditText contactInput;
    /**
     * Supplies the cpid and appid sent with the feedback.
     */
    private PaymentInfo paymentInfo;

    public PayDialog(Context mContext, PaymentInfo mPaymentInfo) {
        super(mContext);
        this.context = mContext;
        this.paymentInfo = mPaymentInfo;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The white background is set here and again at the end of onCreate.
        getWindow().setBackgroundDrawableResource(android.R.color.white);

        Context context = this.context;
        ScrollView scrollView = new ScrollView(context.getApplicationContext());
        scrollView.setBackgroundColor(android.graphics.Color.WHITE);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // One params object is shared by both input rows: 12 px on top and 15 px on each side, raw
        // pixels rather than dp.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        linearParams.topMargin = 12;
        linearParams.leftMargin = 15;
        linearParams.rightMargin = 15;

        EditText contentEdit = new EditText(context);
        // Content is capped at 100 characters and shown on at most four lines of a 100 px tall
        // field.
        InputFilter[] filters = {new InputFilter.LengthFilter(100)};
        contentEdit.setFilters(filters);
        contentEdit.setMaxLines(4);
        contentEdit.setHeight(100);
        // Ids 1236 and 1237 are looked up after setContentView to fill contentInput and
        // contactInput, so they must stay unique among the views built here.
        contentEdit.setId(1236);

        EditText contactEdit = new EditText(context);
        // Contact field: up to 25 characters on one line with a phone keypad, though the label
        // also invites a QQ number.
        InputFilter[] filters1 = {new InputFilter.LengthFilter(25)};
        contactEdit.setFilters(filters1);
        contactEdit.setSingleLine(true);
        contactEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        contactEdit.setId(1237);

        // 反馈内容
        String contentLabel = " 内容：";
        View contentRow = PayChannel.createRowLayout(context, contentLabel, 1003, contentEdit);
        linearLayout.addView(contentRow, linearParams);

        // 联系方式
        String contactLabel = "qq/电话:";
        View contactRow = PayChannel.createRowLayout(context, contactLabel, 1004, contactEdit);
        linearLayout.addView(contactRow, linearParams);

        linearLayout.setBackgroundColor(android.graphics.Color.WHITE);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        // Send button is 150 px wide with no alignment rule, so it sits at the left of the row.
        RelativeLayout.LayoutParams buttonCommit = new RelativeLayout.LayoutParams(
                150, LayoutParams.WRAP_CONTENT);
        buttonCommit.setMargins(15, 20, 15, 10);

        Button button1235 = new Button(context);
        button1235.setText("发送");
        button1235.setGravity(Gravity.CENTER);
        button1235.setLayoutParams(buttonCommit);
        button1235.setId(1235);

        relativeLayout.addView(button1235);
        RelativeLayout.LayoutParams buttonCancel = new RelativeLayout.LayoutParams(
                150, LayoutParams.WRAP_CONTENT);
        // Cancel aligns to the parent's right and bottom, putting the two buttons on opposite
        // sides of the row.
        buttonCancel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                RelativeLayout.TRUE);
        buttonCancel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                RelativeLayout.TRUE);
        buttonCancel.setMargins(15, 20, 15, 10);

        Button button1234 = new Button(context);
        button1234.setText("取消");
        button1234.setId(1234);
        button1234.setLayoutParams(buttonCancel);
        relativeLayout.addView(button1234);
        // outside view
        linearParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        linearParams.gravity = Gravity.BOTTOM;
        linearParams.bottomMargin = 5;
        linearParams.topMargin = 30;
        relativeLayout.setLayoutParams(linearParams);
        linearLayout.addView(relativeLayout);

        scrollView.addView(linearLayout);
        setContentView(scrollView);
        // These lookups must follow setContentView, because a dialog's findViewById only searches
        // its content view and would return null before it is set.
        Button cancel = (Button) findViewById(1234);
        Button commit = (Button) findViewById(1235);
        commit.setOnClickListener(this);
        cancel.setOnClickListener(this);
        contentInput = (EditText) findViewById(1236);
        contactInput = (EditText) findViewById(1237);

        // Casts the constructor's context; a non-Activity context throws ClassCastException here.
        Activity activity = (Activity) context;
        WindowManager windowManager = activity.getWindowManager();
        Window window = this.getWindow();
        // 设置对话框的大小
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();

        // Raw display pixels drive the size; e.g. a 1080x1920 display gives an 864x1152 dialog,
        // 80% and 60% truncated by the int cast.
        int width = display.getWidth();
        int height = display.getHeight();
        double hei = height * 0.6;
        params.height = (int) hei;
        double wei = width * 0.8;
        params.width = (int) wei;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.white);
        setFeatureDrawableAlpha(0, 25);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: 1234 is Cancel, 1235 is Send.
        switch (view.getId()) {
            case 1234:
                dismiss();
                break;
            case 1235:
                String content = contentInput.getText().toString();
                // Empty content shows a prompt toast and keeps the dialog open; whitespace-only
                // text is not treated as empty and is sent.
                if (content.equals("")) {
                    Toast.makeText(context, "来点建议？", Toast.LENGTH_LONG).show();
                    break;
                }
                // sendFeedback is static but is reached through getInstance(); it builds its
                // PostTask with request type 1, the only type onResultData handles.
                PayRequests.getInstance().sendFeedback(context, paymentInfo.mCpId,
                        paymentInfo.mAppId, content, contactInput.getText().toString(),
                        1, this);
                // Dismissing right after sending does not stop the reply: PostTask still calls
                // onResultData on this object, which toasts through the stored context.
                dismiss();
                break;
        }
    }

    /**
     * Called by PostTask on the main thread with a non-empty response body.
     */
    @Override
    public void onResultData(int requestType, String responseResult) {
        switch (requestType) {
            case 1:
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseResult);
                    // Only ret_code 0000 produces a message; other codes, a non-JSON body, or a
                    // body without ret_code show nothing, the JSONException being only printed.
                    if (jsonObject.getString("ret_code").equals("0000")) {
                        Toast.makeText(context, "发送成功", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * An empty response, whether from a network failure or an empty body, arrives here and is
     * ignored, so a failed send shows no message.
     */
    @Override
    public void onCompleted(int requestType) {
    }
}
