/*
 * Turns NsMenuItemModel entries into drawer rows. It inflates drawer_list_item only when there is
 * no view to recycle and keeps the row's text and image views in a ViewHolder tag, so a reused row
 * only has its title and icon bound again.
 */
package it.bridaren.calrezo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The drawer list of NsMenuItemModel rows, each inflated from drawer_list_item with its title and
 * icon. A row without an icon hides the image.
 */
public class NsMenuAdapter extends ArrayAdapter<NsMenuItemModel> {

    public NsMenuAdapter(Context context) {
        // The resource id 0 is never inflated, because getView builds its own rows.
        super(context, 0);
    }

    public void addItem(NsMenuItemModel itemModel) {
        add(itemModel);
    }

    /**
     * The text and image of one inflated row, kept in the row's tag.
     */
    public static class ViewHolder {
        public final TextView textHolder;
        public final ImageView imageHolder;

        public ViewHolder(TextView textHolder, ImageView imageHolder) {
            this.textHolder = textHolder;
            this.imageHolder = imageHolder;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NsMenuItemModel item = getItem(position);
        View view = convertView;
        if (view == null) {
            // attachToRoot is false because the list adds the row to itself.
            view = LayoutInflater.from(getContext()).inflate(R.layout.drawer_list_item, parent, false);
            view.setTag(new ViewHolder((TextView) view.findViewById(R.id.drawer_item_text),
                    (ImageView) view.findViewById(R.id.drawer_item_icon)));
        }
        // A recycled view already carries the ViewHolder set when it was first inflated.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.textHolder.setText(item.title);
        // Visibility is set in both branches, because a recycled row may come from an item that
        // had an icon or one that did not.
        if (item.iconRes != null) {
            holder.imageHolder.setVisibility(View.VISIBLE);
            holder.imageHolder.setImageBitmap(item.iconRes);
        } else {
            holder.imageHolder.setVisibility(View.GONE);
        }
        return view;
    }
}
