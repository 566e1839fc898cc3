/*
 * Adapts a list of applistinfo items to url_list_item rows. Each row shows a 1-based number,
 * title, price, an optional star rating and a thumbnail decoded from the app's assets under
 * appbitmap/. Callers set the font size and the number's visibility through Set_selectFontsize and
 * set_notext; these apply to rows bound after the call. The context and the bitmap list are
 * static, so all instances share them, and asset reads use the context of the adapter constructed
 * last.
 */
package ixnodex.CustomClass;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ixnodex.actvity.R;
import ixnodex.domain.applistinfo;

public class ImageAdapter extends ArrayAdapter<applistinfo> {
    private  static Context mContext;
    private int SelectFontsize = 20;
    private int Set_noText = 0;
    /**
     * Every decoded thumbnail is appended here as a weak reference, one per bound row, so entries
     * may point to bitmaps that have already been collected.
     */
    public static List<WeakReference<Bitmap >> mRecycleBitmap = new ArrayList<WeakReference<Bitmap >>();
    
    public ImageAdapter(Context context, int textViewResourceId,
			ArrayList<applistinfo> objects) {
		super(context, textViewResourceId, objects);
		mContext = context;
	}
    public void Set_selectFontsize(int SelectFontsize){
    	final DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
    	int side = (dm.widthPixels>dm.heightPixels)? dm.heightPixels:dm.widthPixels;
    	float sideSp = side/dm.scaledDensity;
    	// The size comes from the screen's shorter side in scaled pixels, adjusted by the choice.
    	// For a 720 px side at scaledDensity 2, sideSp is 360 and the base is 16 + (18 - 16) * 0.5
    	// = 17. Choice 2 keeps 17, choice 0 multiplies by 1.4 to give 23, and choice 4 multiplies
    	// by 0.6 to give 10.
    	int Fontsize = (int)((16+(sideSp/20.f -16)*0.5)*(1+0.2*(2-SelectFontsize)));
      	this.SelectFontsize = Fontsize;
    }
    
    /**
     * The value is passed straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or
     * GONE. The default of 0 equals VISIBLE.
     */
    public void set_notext(int select_view){
    	Set_noText = select_view;
    }
    
    @Override
    public applistinfo getItem(int position){
    	return super.getItem(position);
    }
    @Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
    	View v = convertView;
        if (v == null) {
          
            v = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.url_list_item, null);
           
        }
        
        applistinfo APPINFO = getItem(position);
    	
    	TextView TextViewTitle = (TextView)v.findViewById(R.id.textView1);
    	TextView TextViewNumber = (TextView)v.findViewById(R.id.textView_no);
    	RatingBar star = (RatingBar)v.findViewById(R.id.ratingBar1);
    	TextView Price = (TextView)v.findViewById(R.id.textView2);
    	Price.setTextColor(Color.rgb(0, 0, 0));
    	final ImageView ImageViewThumbnail = (ImageView)v.findViewById(R.id.imageView_thumnail);
    		
    		// Row numbers count from 1, so position 0 shows "1".
    		TextViewNumber.setText(""+(position+1));
    		TextViewNumber.setVisibility(Set_noText);
    		v.findViewById(R.id.progressBar1).setVisibility(View.GONE);
    		ImageViewThumbnail.setVisibility(View.VISIBLE);
    		// A rating of exactly 0 hides the whole star row; any other value shows it.
    		if(APPINFO.getRating() != 0.f){
    			v.findViewById(R.id.linearLayout_star).setVisibility(View.VISIBLE);
    		}
    		else{
    			v.findViewById(R.id.linearLayout_star).setVisibility(View.GONE);
    		}
    		star.setRating(APPINFO.getRating());
    		Price.setText(APPINFO.getPrice());
    		// A null app name leaves the title empty and draws the number in white instead of
    		// black.
    		if(APPINFO.getAppname() == null ) {
    			TextViewTitle.setText("");
    			TextViewNumber.setTextColor(Color.parseColor("#ffffff"));
    		}
    		else {
    			TextViewTitle.setText(APPINFO.getAppname());
    			TextViewNumber.setTextColor(Color.parseColor("#000000"));
    		}
    		
    		// The thumbnail is read and decoded from assets on every bind, including for recycled
    		// rows.
    		ImageViewThumbnail.setImageBitmap(Assets_read_Bitmap("appbitmap/"+APPINFO.getBitmapPath()));
    	
    	TextViewTitle.setTextSize(SelectFontsize);
    	TextViewNumber.setTextSize(SelectFontsize);
    	
    	return v;
	}

	
	
	/**
	 * Opens the asset by its path under the assets root and decodes it. A weak reference is
	 * recorded in mRecycleBitmap before the bitmap is returned.
	 */
	private static Bitmap Assets_read_Bitmap(String name){
    	AssetManager assetManager = mContext.getResources().getAssets();
    	InputStream is = null;
		try {
			is = assetManager.open(name,AssetManager.ACCESS_BUFFER);
		} catch (IOException e) {
			e.printStackTrace();
		} 
		Bitmap bm = BitmapFactory.decodeStream(is);
		mRecycleBitmap.add(new WeakReference<Bitmap>(bm));
    	return bm;
    }
}
