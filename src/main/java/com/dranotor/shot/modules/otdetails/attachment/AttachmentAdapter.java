/*
 * Backs a list view of work-order attachments, where each row shows the file name, its description
 * and an icon chosen from the file extension. Rows are inflated once and then recycled, with a
 * holder kept in the view tag so the three child views are looked up only when a row is inflated.
 * setData swaps in a new list and asks the list view to redraw.
 */
package com.dranotor.shot.modules.otdetails.attachment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.shot.model.OtAttachment;
import com.dranotor.shotd.R;

import java.util.List;

public class AttachmentAdapter extends BaseAdapter {

    /**
     * Extensions are matched by substring against these semicolon-joined lists after dots are
     * removed and letters upper-cased. For example, ".jpg" becomes "JPG", which is found in
     * EXT_PICTURE.
     */
    public final static String EXT_PICTURE="PNG;JPG;JPEG";
    public final static String EXT_TEXT="TXT;ODT;DOC;DOCX;RTF";

    /**
     * Held by reference as passed in, so the adapter reads whatever list the caller last supplied.
     */
    private List<OtAttachment> mData;

    public AttachmentAdapter(List<OtAttachment> data) {
        super();
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public OtAttachment getItem(int position) {
        // A position at or past the end gives null instead of an exception.
        return position >= mData.size() ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and refer to other items once
        // setData supplies a different list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView mViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_attach, parent, false);
            mViewHolder = new HolderView();
            mViewHolder.imgFile = convertView.findViewById(R.id.item_attach_image);
            mViewHolder.tvTitle = convertView.findViewById(R.id.item_attach_title);
            mViewHolder.tvSubtitle = convertView.findViewById(R.id.item_attach_subtitle);

            convertView.setTag(mViewHolder);
        } else { // Recycle ConvertView
            // A recycled row already carries its holder from the inflation branch above.
            mViewHolder = (HolderView) convertView.getTag();
        }

        OtAttachment file = mData.get(position);
        mViewHolder.tvTitle.setText(file.getFileName());
        mViewHolder.tvSubtitle.setText(file.getFileDesc());

        //Image Type
        mViewHolder.imgFile.setImageDrawable(parent.getResources().getDrawable(R.drawable.ic_file));
        // An empty extension keeps the generic icon.
        if (file.getExtension().length()>0) {
            //Picture or File
            if (EXT_PICTURE.contains(file.getExtension().replace(".", "").toUpperCase())) {
                mViewHolder.imgFile.setImageDrawable(parent.getResources().getDrawable(R.drawable.ic_picture));
            } else if (EXT_TEXT.contains(file.getExtension().replace(".", "").toUpperCase())) {
                mViewHolder.imgFile.setImageDrawable(parent.getResources().getDrawable(R.drawable.ic_file_text));
            }
        }
        return convertView;
    }

    public void setData(List<OtAttachment> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Caches a row's child views in the row's tag.
     */
    private static class HolderView {
        private ImageView imgFile;
        private TextView tvTitle;
        private TextView tvSubtitle;
    }
}
