/*
 * Lays out the owner fragment's function entries two per ListView row, so the list behaves as a
 * two-column grid. The row count is the entry count divided by two, rounded up. getView inflates a
 * row or reuses one, then binds its left and right item from the owner's parallel arrays at
 * indices position*2 and position*2+1. It attaches click listeners that map back to those same
 * indices. The owner's icon, label and description arrays must each be at least as long as
 * functionNames.
 */
package com.nb.mobile.nbpay.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;

class FunctionGridAdapter extends BaseAdapter {

    final NbHomeFragment owner;

    FunctionGridAdapter(NbHomeFragment owner) {
        this.owner = owner;
    }

    /**
     * Fills one item view from entry position*2+index, where index 0 is the left item and 1 the
     * right. For example, row 2 with index 1 reads entry 5.
     */
    private void bindItem(View itemView, int position, int index) {
        // A recycled last row may have its right item hidden.
        itemView.setVisibility(View.VISIBLE);
        ImageView icon = (ImageView) itemView
                .findViewById(R.id.nb_function_icon);
        icon.setImageResource(owner.functionIcons[position * 2 + index]);

        TextView name = (TextView) itemView
                .findViewById(R.id.nb_function_name);
        name.setText(owner.functionNames[position * 2 + index]);

        ImageView labelIcon = (ImageView) itemView.findViewById(R.id.nb_function_label);
        // A label of -1 means the entry has no corner label, so the view is set to GONE. Otherwise
        // it is set VISIBLE again, because a recycled view may still be hidden from an earlier
        // entry.
        if (owner.functionLabels[position * 2 + index] == -1) {
            labelIcon.setVisibility(View.GONE);
        } else {
            labelIcon.setImageResource(owner.functionLabels[position * 2 + index]);
            labelIcon.setVisibility(View.VISIBLE);
        }


        TextView desc = (TextView) itemView.findViewById(R.id.nb_function_desc);
        desc.setText(owner.functionDescs[position * 2 + index]);
    }

    @Override
    public int getCount() {
        // Rounds up: six entries give three rows, and seven would give four, with the last row
        // half full.
        return owner.functionNames.length % 2 != 0 ? owner.functionNames.length / 2 + 1
                : owner.functionNames.length / 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;

        if (convertView == null) {
            holder = new ItemHolder();
            convertView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.list_item_tab_nb, null);
            holder.leftItem = convertView.findViewById(R.id.item_one);
            holder.rightItem = convertView.findViewById(R.id.item_two);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // On the last row, remaining is the number of entries the row holds, 1 or 2. With 7
        // entries, row 3 leaves 7-6=1, so only the left item is bound. The right item is made
        // INVISIBLE, which, unlike GONE, keeps its space so the left item does not stretch.
        if (getCount() == position + 1) {

            // 最后一行：功能项数量为奇数时只显示一个功能
            int remaining = owner.functionNames.length - position * 2;
            if (remaining == 1) {
                bindItem(holder.leftItem, position, 0);
                holder.rightItem.setVisibility(View.INVISIBLE);
            }

            if (remaining == 2) {
                bindItem(holder.leftItem, position, 0);
                bindItem(holder.rightItem, position, 1);
            }
        }

        // Every row before the last is full, so both items are bound.
        if (getCount() > position + 1) {
            bindItem(holder.leftItem, position, 0);
            bindItem(holder.rightItem, position, 1);
        }

        // Listeners are replaced on every bind, so a recycled row opens the entries of its current
        // position and not those of the row it was first built for.
        holder.leftItem.setOnClickListener(new EvenItemClickListener(this, position));
        holder.rightItem.setOnClickListener(new OddItemClickListener(this, position));
        return convertView;
    }

}
