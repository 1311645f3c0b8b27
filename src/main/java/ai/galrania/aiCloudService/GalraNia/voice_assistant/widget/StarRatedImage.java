/*
 * Compound view that inflates the five-star layout once in the three-argument constructor, which
 * the other two constructors chain to. The inflated root is kept in view so that setStarRate can
 * find the stars in it by id on each call.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.widget;

import ai.galrania.aiCloudService.GalraNia.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class StarRatedImage extends LinearLayout {


    private View view;


    public StarRatedImage(Context context) {
        this(context, null);
    }

    public StarRatedImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarRatedImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflated with no parent and then added, so the layout root gets this LinearLayout's
        // default params instead of the ones from its XML.
        view = LayoutInflater.from(context).inflate(R.layout.layout_star_rate_view, null);
        addView(view);
    }

    /**
     * Lights stars 1 to star and sets the others back to unlit: a value above 5 lights all five,
     * and zero or less lights none. A reused row so shows its own rating only.
     */
    public void setStarRate(int star){
    	for(int i=1;i<6;i++){
    		// i < star+1 means i <= star, so a star value of 3 lights stars 1 to 3 and unlights 4
    		// and 5; star+1 wraps around for Integer.MAX_VALUE, so that one value lights none.
    		int image = i < star+1 ? R.drawable.star_light : R.drawable.star_unlight;
    		// The switch turns the loop index into the matching star id; each lookup runs again on
    		// every call, since nothing is cached.
    		switch(i){
    		case 1:
    			ImageView star1=(ImageView)view.findViewById(R.id.star1);
    			star1.setImageResource(image);break;
    		case 2:
    			ImageView star2=(ImageView)view.findViewById(R.id.star2);
    			star2.setImageResource(image);break;
    		case 3:
    			ImageView star3=(ImageView)view.findViewById(R.id.star3);
    			star3.setImageResource(image);break;
    		case 4:
    			ImageView star4=(ImageView)view.findViewById(R.id.star4);
    			star4.setImageResource(image);break;
    		case 5:
    			ImageView star5=(ImageView)view.findViewById(R.id.star5);
    			star5.setImageResource(image);break;
    		}
    	}
    }


}
