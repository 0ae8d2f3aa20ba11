/*
 * Binds one News item to a list row for EasyAdapter. The annotations declare the row layout and
 * inject the title and image views into the fields, and onSetValues sets the title and starts an
 * asynchronous thumbnail load into the image.
 */
package com.raven.funnyvideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

@LayoutId(R.layout.list_of_video_child_item)
public class NewsHolder extends ItemViewHolder<News> {

    @ViewId(R.id.child_title)
    TextView textViewName;

    @ViewId(R.id.thumb)
    ImageView img;

    public NewsHolder(View view) {
        super(view);
    }

    @Override
    public void onSetValues(News news, PositionInfo positionInfo) {
        textViewName.setText(news.getName());
        // ImageLoader must be initialized before this call or it throws IllegalStateException.
        ImageLoader.getInstance().displayImage(news.getThumbnail(), img);// 将图片,内容显示到View中.

    }
}
