/*
 * Binds a list of ProductInfo entries to list rows, showing each product's name and price text and
 * an image whose visibility depends on the price type. Rows are inflated from item_layout once and
 * then reused, with their views cached in a holder kept as the row's tag.
 */
package org.cocos2dx.javascript.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.iap.entity.ProductInfo;
import com.qyg.xphcrapk.huawei.R;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ProductInfo> productInfos;
    public ProductListAdapter(final Context mContext, List<ProductInfo> productInfos) {
        this.mContext = mContext;
        this.productInfos = productInfos;
    }

    @Override
    public int getCount() {
        // The list held is the one passed to the constructor, so later changes to that list change
        // the count.
        return productInfos.size();
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        ProductInfo productInfo = productInfos.get(position);
        ProductListViewHolder viewHolder;
        // A null itemView means there is no row to recycle, so a new one is inflated and given its
        // holder; otherwise the holder saved in the tag is reused, so findViewById runs only once
        // per row.
        if (itemView == null) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_layout, parent, false);
            viewHolder = new ProductListViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ProductListViewHolder) itemView.getTag();
        }
        viewHolder.productName.setText(productInfo.getProductName());
        viewHolder.productPrice.setText(productInfo.getPrice());
        // Price type 1 hides the image; rows are reused, so any other type shows it again.
        if (productInfo.getPriceType() == 1) {
            viewHolder.imageView.setVisibility(View.GONE);
        } else {
            viewHolder.imageView.setVisibility(View.VISIBLE);
        }
        return itemView;
    }

    static class ProductListViewHolder {
        TextView productName;
        TextView productPrice;
        ImageView imageView;

        ProductListViewHolder(View itemView) {
            productName = itemView.findViewById(R.id.item_name);
            productPrice = itemView.findViewById(R.id.item_price);
            imageView = itemView.findViewById(R.id.item_image);
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise position must be within the list.
        if (productInfos != null && productInfos.size() > 0) {
            return productInfos.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the ID, so an ID follows the position rather than the product
        // when the list changes.
        return position;
    }
}
