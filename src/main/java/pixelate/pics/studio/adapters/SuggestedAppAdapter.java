/*
 * Pages through suggested apps, one page per SuggestedAppModel, filling name, publisher and
 * description and loading the icon and promotion picture with Picasso. The page, its texts and the
 * install button share one click handler: a non-empty packageName opens the store listing through
 * ApplicationHelper.openPlay, otherwise promotionLink is opened with openUrl. Pages are added to
 * the container in instantiateItem and removed in destroyItem; the page view itself is the key
 * object, matched by identity in isViewFromObject.
 */
package pixelate.pics.studio.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import pixelate.pics.studio.R;
import pixelate.pics.studio.helpers.ApplicationHelper;
import pixelate.pics.studio.models.SuggestedAppModel;

public class SuggestedAppAdapter extends PagerAdapter {

	Activity activity;
	List<SuggestedAppModel> listApp;

	public SuggestedAppAdapter(Activity activity, List<SuggestedAppModel> listApp) {
		this.activity = activity;
		this.listApp = listApp;
	}

	@Override
	public int getCount() {
		return listApp.size();
	}

	@Override
	public View instantiateItem(ViewGroup container, final int position) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is false because the view is added to the container explicitly just before
		// returning.
		View layoutView = inflater.inflate(R.layout.view_suggested_app, container,
				false);

		ImageView iv_icon = (ImageView) layoutView.findViewById(R.id.iv_icon);
		ImageView ivPromotionPicture = (ImageView) layoutView.findViewById(R.id.ivPromotionPicture);
		
		TextView tvAppName = (TextView) layoutView.findViewById(R.id.tvAppName);
		TextView tvPubName = (TextView) layoutView.findViewById(R.id.tvPubName);
		TextView tvDescription = (TextView) layoutView.findViewById(R.id.tvDescription);
		Button btInstall = (Button) layoutView.findViewById(R.id.btInstall);

		// Makes taps on empty parts of the page reach the shared handler instead of passing
		// through.
		layoutView.setClickable(true);

		tvAppName.setText(listApp.get(position).appName);
		tvPubName.setText(listApp.get(position).pubName);
		tvDescription.setText(listApp.get(position).description);

		// Picasso loads asynchronously, so the page is shown before its images arrive.
		Picasso.with(activity).load(listApp.get(position).icon).into(iv_icon);
		Picasso.with(activity).load(listApp.get(position).promotionPhoto).into(ivPromotionPicture);

		View.OnClickListener onClickAppListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: packageName "" fails the length check and falls to openUrl with
				// promotionLink.
				if (listApp.get(position).packageName != null && listApp.get(position).packageName.length() > 0) {
					ApplicationHelper.openPlay(activity, listApp.get(position).packageName);
				} else {
					ApplicationHelper.openUrl(activity, listApp.get(position).promotionLink);
				}
			}
		};

		layoutView.setOnClickListener(onClickAppListener);
		tvAppName.setOnClickListener(onClickAppListener);
		tvPubName.setOnClickListener(onClickAppListener);
		tvDescription.setOnClickListener(onClickAppListener);
		btInstall.setOnClickListener(onClickAppListener);

		// For store apps the publisher line is rebound to open the publisher's page via openPub
		// with pubName, replacing the shared handler; link-only entries keep the shared one.
		if (listApp.get(position).packageName != null && listApp.get(position).packageName.length() > 0) {
			tvPubName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ApplicationHelper.openPub(activity, listApp.get(position).pubName);
				}
			});
		}
		
		container.addView(layoutView);
		return layoutView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the page View returned by instantiateItem for this position.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
