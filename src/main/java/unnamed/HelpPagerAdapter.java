/*
 * Supplies help pages to a ViewPager: page i shows titleIds[i], descriptionIds[i] and imageIds[i],
 * inflated from one layout when the pager asks for it. The three arrays are index-aligned, and the
 * page count comes from the image array alone, so the title and description arrays must be at
 * least as long.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.honeywell.hsg.intrusion.myhomecontroller.R;

public final class HelpPagerAdapter extends HelpAdapterBase
{

	private Context context;

	private int[] descriptionIds;

	private int[] titleIds;

	private int[] imageIds;

	private LayoutInflater inflater;

	/**
	 * The description array comes before the title array in the argument order.
	 */
	public HelpPagerAdapter(Context ctx, int[] text, int[] title, int[] images)
	{
		context = ctx;
		titleIds = title;
		descriptionIds = text;
		imageIds = images;
	}

	@Override
	public final int getCount()
	{
		return imageIds.length;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object)
	{
		// instantiateItem returns the inflated view itself as the page key, so an identity check
		// is enough.
		return view == object;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position)
	{

		// The inflater is fetched again for each page, so no setup step is needed before paging
		// starts.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.custom_pager, container,
				false);

		TextView titleText = (TextView) itemView
				.findViewById(R.id.help_text);

		TextView descriptionText = (TextView) itemView
				.findViewById(R.id.help_text1);

		titleText.setText(titleIds[position]);

		descriptionText.setText(descriptionIds[position]);

		ImageView adImage = (ImageView) itemView
				.findViewById(R.id.help_image);

		adImage.setImageResource(imageIds[position]);

		((ViewPager) container).addView(itemView);

		return itemView;
	}

	/**
	 * The key is cast to LinearLayout, so the root of custom_pager must be a LinearLayout or
	 * removal throws ClassCastException.
	 */
	@Override
	public final void destroyItem(ViewGroup container, int position,
						Object object)
	{
		((ViewPager) container).removeView((LinearLayout) object);
	}

}
