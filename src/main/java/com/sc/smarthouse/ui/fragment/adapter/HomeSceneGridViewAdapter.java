/*
 * Shows one page of scenes in a grid, using a slice of a scene list that the adapter shares with
 * its caller. The page index and page size choose the slice, and every lookup adds index times
 * size to the grid position to reach the full list. Each cell shows the scene name and one of four
 * scene images, chosen from the scene's icon id.
 */
package com.sc.smarthouse.ui.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.SceneInfo;

import java.util.List;

/**
 * 首页情景表格适配器
 */
public class HomeSceneGridViewAdapter extends BaseAdapter{

    Context mContext;

    List<SceneInfo> mDatas;

    int mIndex/*页面索引*/,mPageSize/*页面大小*/;

    public HomeSceneGridViewAdapter(Context context, List<SceneInfo> datas, int index, int pageSize) {
        this.mContext = context;
        this.mDatas = datas;
        this.mIndex = index;
        this.mPageSize = pageSize;
    }

    @Override
    public int getCount() {
        // Gives a full page unless the list ends within this page: with 10 scenes and page size 4,
        // pages 0 and 1 show 4 each, and page 2 shows 10 - 8 = 2.
        return mDatas.size() > (mIndex + 1) * mPageSize ? mPageSize : (mDatas
                .size() - mIndex * mPageSize);
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(mIndex * mPageSize + position);
    }

    @Override
    public long getItemId(int position) {
        return mIndex * mPageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled cells reuse the holder stored in their tag, and the image and name are
            // always set again because the cell may now show a different scene.
            if ((convertView == null)) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_scene, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final int pos = position + mIndex * mPageSize;
            // Icon ids 1 to 4 each pick their own image; any other id keeps this default, which is
            // the same image that id 1 uses.
            int id = R.mipmap.scene_chengqi;
            switch (mDatas.get(pos).getIconId()){
                case 1:
                    id = R.mipmap.scene_chengqi;
                    break;
                case 2:
                    id = R.mipmap.scenc_lijia;
                    break;
                case 3:
                    id = R.mipmap.scene_huijia;
                    break;
                case 4:
                    id = R.mipmap.scenc_xiuxi;
                    break;
            }
            viewHolder.ivSceneImage.setImageResource(id);
            viewHolder.tvSceneName.setText(mDatas.get(pos).getSceneName());
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.ivSceneImage)
        ImageView ivSceneImage;

        @InjectView(R.id.tvSceneName)
        TextView tvSceneName;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
