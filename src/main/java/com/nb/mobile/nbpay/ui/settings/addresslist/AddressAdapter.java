/*
 * List adapter that renders shipping addresses for AddressManagerFragment. Rows come from the
 * inherited items list. getView inflates a row once, caches its child views in an
 * AddressViewHolder stored as the view's tag, and on every call rebinds the texts, the default
 * marker and new click and long-click listeners for the current address. A click opens the detail
 * screen through the host BaseActivity; a long click opens a confirm dialog whose callback asks
 * the manager fragment to delete the address.
 */
package com.nb.mobile.nbpay.ui.settings.addresslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.api.ShippingAddress;
import com.nb.mobile.nbpay.ui.adapter.base.ArrayBackedAdapter;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.settings.addressmanager.AddressManagerFragment;

public class AddressAdapter extends ArrayBackedAdapter{

    /**
     * Refers to the holder of the row bound last; each getView reassigns it, so it only means
     * something within that call.
     */
    private AddressViewHolder holder;
    private LayoutInflater inflater;
    /**
     * activity and manager are package-visible so the click and delete listeners can reach them.
     */
    BaseActivity activity;
    AddressManagerFragment manager;

    public AddressAdapter(AddressManagerFragment manager){
        this.manager = manager;

        // The inflater and the activity both come from manager.getActivity(). That result must be a
        // BaseActivity, or the cast on the next line throws.
        inflater = (LayoutInflater)manager.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activity = (BaseActivity) manager.getActivity();
    }

    public ShippingAddress getAddress(int position){
        // Throws if position is outside items; the cast requires every item to be a
        // ShippingAddress.
        return (ShippingAddress) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getAddress(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            // First use of this row: inflate it and cache its child views so recycled rows skip
            // findViewById.
            convertView = inflater.inflate(R.layout.list_item_address, null);

            holder = new AddressViewHolder(this);
            holder.cityView = (TextView)convertView.findViewById(R.id.add_list_city);
            holder.nameView = (TextView)convertView.findViewById(R.id.add_list_name);
            holder.addressView = (TextView)convertView.findViewById(R.id.add_list_add);
            holder.phoneView = (TextView)convertView.findViewById(R.id.add_list_phone);
            holder.defaultView = (TextView)convertView.findViewById(R.id.add_list_default);
            holder.layout = convertView.findViewById(R.id.add_list_layout);
            convertView.setTag(holder);
        }else
            holder = (AddressViewHolder) convertView.getTag();

        ShippingAddress address= getAddress(position);
        // GONE rather than INVISIBLE, so a recycled row neither keeps the marker nor reserves its
        // space.
        if (address.isReceiveDefault()){
            holder.defaultView.setVisibility(View.VISIBLE);
        }else
            holder.defaultView.setVisibility(View.GONE);

        // Listeners are built anew on each bind because a recycled row may now show a different
        // address; keeping the old ones would act on the previous item.
        holder.layout.setOnLongClickListener(new AddressLongClickListener(this,address));

        holder.cityView.setText(address.getCity());
        holder.nameView.setText(address.getReceiverName());
        holder.addressView.setText(address.getAddress());
        holder.phoneView.setText(address.getReceiverPhone());
        holder.layout.setOnClickListener(new AddressClickListener(this,address));

        return convertView;
    }
}
