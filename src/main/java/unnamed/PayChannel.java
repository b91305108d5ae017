package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A pay channel as listed by SelroVan (id, title, HTML description, icon file), and the views the
 * pay screens build in code: the title bar and a labelled input row.
 */
public final class PayChannel {
    private final String id;
    final String title;
    final String description;
    final String icon;

    public PayChannel(String id, String title, String description, String icon) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public static View createTitleBar(Context context, String title) {
        TextView bar = new TextView(context);
        bar.setText(title);
        bar.setTextSize(20);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(0xff32323d);
        bar.setGravity(Gravity.CENTER);
        bar.setPadding(10, 15, 10, 15);
        return bar;
    }

    public static View createRowLayout(Context context, String label, int labelId, View input) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView text = new TextView(context);
        text.setId(labelId);
        text.setText(label);
        text.setTextColor(0xff32323d);
        row.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        row.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }
}
