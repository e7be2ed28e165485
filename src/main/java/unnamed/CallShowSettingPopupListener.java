/*
 * Click handler that opens a dropdown popup below the clicked view showing the close text. It
 * stores the popup on the view holder and passes clicks on that text to the supplied listener.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

final class CallShowSettingPopupListener implements View.OnClickListener {
    final CallShowViewHolder holder;
    final View.OnClickListener listener;

    CallShowSettingPopupListener(CallShowViewHolder holder, View.OnClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        CallShowViewHolder holder = this.holder;
        View.OnClickListener listener = this.listener;
        View popView = LayoutInflater.from(holder.context).inflate(R.layout.call_show_popupwindow, null);

        TextView textView = popView.findViewById(R.id.call_show_popup);
        if (textView != null) {
            textView.setText(holder.context.getString(R.string.call_show_popup_text_close));
        }
        // The popup is kept on the holder so other code can reach it to dismiss it. Being
        // focusable with a background drawable set lets it close on touches outside it.
        holder.popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        holder.popupWindow.setFocusable(true);
        holder.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        holder.popupWindow.showAsDropDown(v);

        // Each click builds a new popup and overwrites holder.popupWindow; the earlier popup is
        // not dismissed here.
        textView.setOnClickListener(listener);
    }
}
