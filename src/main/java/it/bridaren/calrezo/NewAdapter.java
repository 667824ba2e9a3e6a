/*
 * Feeds an ExpandableListView with group rows, each a label plus a drawable scaled to 40 dp, and
 * with child rows, each a text label taken from the matching childItems list. groupItem and
 * groupImage must grow together, because getGroupView reads both at the same index and parses the
 * image id back from its decimal string. Child rows are inflated fresh on every call. A tap on one
 * passes its group and child positions to the listener from the constructor, half a second later,
 * through MainActivity.mk.runOnUiThread. Every group needs an entry in childItems, since
 * getChildrenCount and both view methods index it by group position.
 */
package it.bridaren.calrezo;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.indris.material.RippleView;

import java.util.ArrayList;

/**
 * Adapter for an expandable list. groupItem and groupImage are parallel lists indexed by group
 * position. childItems holds one ArrayList<String> of child labels per group.
 */
public class NewAdapter extends BaseExpandableListAdapter {

	

    
	/**
	 * Holds one ArrayList<String> per group. getChildrenCount casts each entry, so an entry of
	 * another type throws ClassCastException.
	 */
	public ArrayList<Object> childItems = new ArrayList<Object>();
	ArrayList<String> urlcamp=new ArrayList<String>();
    public LayoutInflater minflater;
    public Activity activity;
    ArrayList<Object> childItem = new ArrayList<Object>();
	public ArrayList<String> groupItem,groupImage;
	/**
	 * Scratch reference that both view methods overwrite, so between calls it holds whichever
	 * group was bound last.
	 */
	public ArrayList<String> tempChild;
	/**
	 * Gets child taps with a null parent and view and an id of 0, so only the two positions carry
	 * information.
	 */
	ExpandableListView.OnChildClickListener listener;

    int prec=-1,count=0;
    private int val = 0;

    // constructor
    public NewAdapter(Context context, ArrayList<String> grList, ArrayList<Object> childItems,ArrayList<String> groupImages,ExpandableListView.OnChildClickListener listener) {
       // Used for inflating rows, loading drawables and converting dp to pixels.
       this.context = context;
        
        this.groupItem =grList;
        this.childItems = childItems;
        this.groupImage=groupImages;
        this.listener=listener;
        
    }

    public void setInflater(LayoutInflater mInflater, Activity act) {
        this.minflater = mInflater;
        activity = act;

    }
    
    /**
     * Always null; child labels are read from childItems by position instead.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }
    private final Context context;
    
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    
    /**
     * Appends six groups, each label followed by its drawable id as a string, so index i of both
     * lists stays the same group. A second call appends the six again.
     */
    public void setGroupDataPronostici()
    {
    	 this.groupItem.add("Italia");
 	    this.groupImage.add(Integer.toString(R.drawable.italia));

        this.groupItem.add("Francia");
        this.groupImage.add(Integer.toString(R.drawable.francia));

    	this.groupItem.add("Spagna");

        this.groupImage.add(Integer.toString(R.drawable.spagna));

    	this.groupItem.add("Inghilterra");

        this.groupImage.add(Integer.toString(R.drawable.inghilterra));

    	this.groupItem.add("Germania");
        this.groupImage.add(Integer.toString(R.drawable.germania));
    	
    	this.groupItem.add("Europa");
        this.groupImage.add(Integer.toString(R.drawable.europa));

    	

    }
    
    @Override
    public View getChildView(final int groupPosition,final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
    	System.out.println("DDDD");

    	// Each childItems entry must be an ArrayList<String>, or this cast fails.
    	tempChild = (ArrayList<String>) childItems.get(groupPosition);
            
    		System.out.println(tempChild.get(childPosition)+"-gruppo: "+groupPosition);
           
        // convertView is ignored, so no state from an earlier row can leak into this one.
        int layoutResourceId = R.layout.noimgdrawer_list_item;
 View v=LayoutInflater.from(context).inflate(layoutResourceId,null);  {
            
           RippleView textView = (RippleView) v.findViewById(R.id.drawer_item_text);
           textView.setText(tempChild.get(childPosition));

          
           textView.setClickable(false);

           textView.setTextColor(Color.BLACK);
            

           
            textView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// notify the listener after a short delay, on the UI thread
					new Thread() {
						
						public void run() {
				
					      try {
						// An interrupt is only printed, and the listener still runs after the
						// sleep.
						sleep(500);
					      } catch (InterruptedException e) {
						e.printStackTrace();
					      }
				
				
				  
					    MainActivity.mk.runOnUiThread(new Runnable() {
				
						  @Override
						    public void run() {
				
							    listener.onChildClick(null, null, groupPosition, childPosition, 0);
				
						  }
				
				
					    });
				
				        };
				       }.start();
				
				
					
				}
			});

           LinearLayout ll = (LinearLayout)v.findViewById(R.id.gestid);
           ll.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.clickeff));
            v.setBackgroundColor(Color.parseColor("#FFFFFF"));


              // Tagging the row with its label lets code that holds the view recover the text.
              v.setTag(tempChild.get(childPosition));
         

        }

        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // The child count is the size of that group's label list, so an empty list gives a group
        // that expands to nothing.
        return ((ArrayList<String>) childItems.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return groupItem.size();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {


    	tempChild = (ArrayList<String>) childItems.get(groupPosition);


    	System.out.println("Group position "+groupPosition);

    	for(int k=0;k<tempChild.size();k++) System.out.println(tempChild.get(k));
    	int flag=0;




    	NsMenuAdapter.ViewHolder holder = null;

    	// A view is inflated only when none is offered for reuse. A reused view already carries
    	// the holder made at its creation, which is read back from the tag below.
    	if (convertView == null) {
    		



    	    int layoutResourceId = R.layout.drawer_list_item;

    	 
    		convertView=LayoutInflater.from(context).inflate(layoutResourceId,null); 
                {
    	          TextView textView = (TextView) convertView.findViewById(R.id.drawer_item_text);
    	          textView.setTextColor(Color.parseColor("#ffffff"));


    	          ImageView imageView = (ImageView) convertView.findViewById(R.id.drawer_item_icon);

    	            
    	            
    	            convertView.setTag(new NsMenuAdapter.ViewHolder(textView, imageView));

    	     

    	    }

    	    }

    	 

    		// flag stays 0, so the tag is read whenever a view exists. A tag that is not a
    		// ViewHolder leaves holder null, and the row comes back unfilled.
    		if (flag == 0 && convertView != null) {
    	        Object tag = convertView.getTag();
    	        if (tag instanceof NsMenuAdapter.ViewHolder) {
    	            holder = (NsMenuAdapter.ViewHolder) tag;
    	        }
    	    }


    	// A groupImage entry that is not a decimal integer throws NumberFormatException here.
    	int imageId=   Integer.valueOf(groupImage.get(groupPosition)) ;

    	    	    if (groupItem.get(groupPosition) == null || holder == null) {
    	        } else {
    	    	        	



    	if (holder.textHolder != null) {
    	            holder.textHolder.setText(groupItem.get(groupPosition));
    	            holder.textHolder.setTextColor(Color.BLACK);
    	        }
    	        if (holder.imageHolder != null) {

    	          

    	        	
    	            // A positive resource id shows the icon. For example, "0" gives imageId 0, and
    	            // the icon is GONE.
    	            if (imageId > 0) {
    	                holder.imageHolder.setVisibility(View.VISIBLE);

    	                // Decodes the drawable on every bind and scales it to a 40 dp square.
    	                holder.imageHolder.setImageBitmap(resizeImg(  BitmapFactory.decodeResource(context.getResources(), imageId))  );

    	            } else {
    	                holder.imageHolder.setVisibility(View.GONE);
    	            }
    	        }}

        convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));

    	return convertView;
    }

    public boolean hasStableIds() {
        return true;
    }

 
  /**
   * Scales to a 40 dp square without keeping aspect ratio. At 320 dpi, 40 dp is 80 px, so a 160 by
   * 100 source is scaled 0.5 across and 0.8 down.
   */
  private Bitmap resizeImg(Bitmap bit) {

	  
	  
	  int width = bit.getWidth();
  	int height =bit.getHeight();
      int newWidth = (int)convertDpToPixel(40f,context);

  	int newHeight =(int)convertDpToPixel(40f,context);

  	// calculate the scale
  	float scaleWidth = ((float) newWidth) / width;
  	float scaleHeight = ((float) newHeight) / height;
  	 
  	// createa matrix for the manipulation
  	Matrix matrix = new Matrix();
  	// resize the bit map
  	matrix.postScale(scaleWidth, scaleHeight);

  	// recreate the new Bitmap
  	Bitmap resizedBitmap = Bitmap.createBitmap(bit, 0, 0, width, height,matrix, true);
  	return resizedBitmap;
	  
	  
  }
    
  public static float convertDpToPixel(float dp, Context context) {
      Resources resources = context.getResources();
      			DisplayMetrics metrics = resources.getDisplayMetrics();
		      // Dividing by the float 160 avoids integer truncation. At 480 dpi, 40 dp gives 120
		      // px.
		      float px = dp * (metrics.densityDpi / 160f);

		      return px;
		  }


}
