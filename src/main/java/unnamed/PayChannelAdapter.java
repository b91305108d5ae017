package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per pay channel: its icon, title and description.
 */
public final class PayChannelAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<PayChannel> channels;

    public PayChannelAdapter(Context context, ArrayList<PayChannel> channels) {
        this.context = context;
        this.channels = channels;
    }

    public PayChannel getChannel(int position) {
        return channels.get(position);
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return getChannel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayChannel channel = getChannel(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(20, 20, 20, 20);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(PayUtils.loadDrawable(channel.icon));
        row.addView(icon);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(20, 0, 0, 0);
        TextView title = new TextView(context);
        title.setText(channel.title);
        title.setTextSize(18);
        title.setTextColor(0xff32323d);
        texts.addView(title);
        TextView desc = new TextView(context);
        desc.setText(Html.fromHtml(channel.description));
        desc.setTextColor(0xff32323d);
        texts.addView(desc);
        row.addView(texts);
        return row;
    }
}
