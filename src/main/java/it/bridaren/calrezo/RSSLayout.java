/*
 * Inflates R.layout.rsslayout into rl, then fills its image view with the given bitmap and its
 * text view with the text. The constructor works out a width and height from the screen size and
 * formato (BIG or NORMAL) and prints them. It then gives rl layout parameters of 113 by 70 pixels
 * and scales the bitmap to exactly that size.
 */
package it.bridaren.calrezo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RSSLayout {
	String txt;
	Bitmap bit;
	RelativeLayout rl;
	static final int NORMAL=0,BIG=1;

	
	public RSSLayout(Activity mk,String txt,Bitmap bit,int formato) {
		this.txt=txt;
		this.bit=bit;
		rl=(RelativeLayout)mk.getLayoutInflater().inflate(R.layout.rsslayout,null);

	
		 int W=0,H=0;
		
		 int w=mk.getWindowManager().getDefaultDisplay().getWidth();
	        int h=mk.getWindowManager().getDefaultDisplay().getHeight();


	     

		 if(formato==BIG)
				{

		        W=113;H=70;
		        if(w>h)
		        {
		        	
		        	// W and H grow by one together from 113 and 70, so H ends 43 below W. On a
		        	// 1280 by 720 screen, the loop stops at W=1275 and H=1232.
		        	while(W<w-5) {W++;H++;}
		        	
		        }
		        else
		        {
		        	
		        	while(H<h-5) {W++;H++;}
		        	
		        	
		        }
	        	
				}
	        	
				if(formato==NORMAL)
				{
					W=0;
					if(w>h)
			        {
						
			        	// Counts W up to half the width minus 5, but never past 112. A width of
			        	// 800 gives 112, and a width of 10 or less leaves W at 0.
			        	while(W<w/2-5 && W<112) {W++;}
			        	
			        }
			        else
			        {
						
			        	while(W<h/2-5 && W<112) {W++;}
			        	
			        	
			        }
				}
				
				// Keeps the 113:70 ratio with integer division, so W=112 gives H=69.
				H=W*70/113;
	        	System.out.println("W - H "+W+"-"+H);
				W=113;H=70;
	        	  RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(W, H);
	        	  rl.setLayoutParams(params);
	        	  ImageView img=(ImageView)rl.findViewById(R.id.imageView1);
	        	  TextView txtw=(TextView)rl.findViewById(R.id.textView2);
	        	  img.setImageBitmap(resizeImg(bit,W,H));
	        	  txtw.setText(txt);
		 
	}

	 /**
	  * Stretches to exactly newWidth by newHeight, so a source of another ratio is distorted.
	  */
	 private Bitmap resizeImg(Bitmap bit , int newWidth , int newHeight) {

		   	int width = bit.getWidth();
		   	int height =bit.getHeight();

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
}
