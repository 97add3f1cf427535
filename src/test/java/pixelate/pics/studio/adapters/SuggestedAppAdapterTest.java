/*
 * Robolectric tests of the suggested-app pager and KeyValuePair. Each card shows the app's name. A
 * tap opens a VIEW intent to the store's details page when a package is set, or the promotion link
 * when it is not, and the publisher name opens a publisher search or that same link. KeyValuePair
 * must turn the black, inset and white options into their colours and hand back its value as the
 * scroll option.
 */
package pixelate.pics.studio.adapters;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import pixelate.pics.studio.R;
import pixelate.pics.studio.activities.AppTest;
import pixelate.pics.studio.models.KeyValuePair;
import pixelate.pics.studio.models.SuggestedAppModel;

public class SuggestedAppAdapterTest extends AppTest {

    static SuggestedAppModel app(String name, String packageName, String link) {
        SuggestedAppModel model = new SuggestedAppModel();
        model.appName = name;
        model.pubName = name + " Maker";
        model.packageName = packageName;
        model.promotionLink = link;
        return model;
    }

    /**
     * Clicks, takes the intent the click started, checks that it is a VIEW, and returns its data
     * as a string.
     */
    static String opened(Activity activity, View view) {
        view.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData().toString();
    }

    @Test
    public void cardsOpenTheStorePageOrTheLink() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        pager.setAdapter(new SuggestedAppAdapter(activity, Arrays.asList(
                app("One", "com.example.one", null), app("Two", null, "https://example.com/two"))));
        // Idling lets the pager lay out and create both pages; child 0 is app One and child 1 is
        // app Two.
        idle();
        View one = pager.getChildAt(0);
        View two = pager.getChildAt(1);
        assertEquals("One", ((TextView) one.findViewById(R.id.tvAppName)).getText().toString());
        assertEquals("Two", ((TextView) two.findViewById(R.id.tvAppName)).getText().toString());
        // One has a package and no link, so the whole card opens the store page for that package.
        assertEquals("market://details?id=com.example.one", opened(activity, one));
        assertEquals("market://search?q=pub:One Maker", opened(activity, one.findViewById(R.id.tvPubName)));
        // Two has no package, so the install button and the publisher name both fall back to the
        // link.
        assertEquals("https://example.com/two", opened(activity, two.findViewById(R.id.btInstall)));
        assertEquals("https://example.com/two", opened(activity, two.findViewById(R.id.tvPubName)));
    }

    @Test
    public void keyValuePairColoursAndScrollOption() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertEquals(Color.BLACK, new KeyValuePair("k", CustomizeSpinnersAdapter.OptionTypes.BLACK).getColor(activity));
        assertEquals(activity.getResources().getColor(R.color.inset),
                new KeyValuePair("k", CustomizeSpinnersAdapter.OptionTypes.INSET).getColor(activity));
        assertEquals(Color.WHITE, new KeyValuePair("k", CustomizeSpinnersAdapter.OptionTypes.WHITE).getColor(activity));
        try {
            // A value that is not an option type, here a String, ends in ClassCastException rather
            // than a default colour.
            new KeyValuePair("k", "black").getColor(activity);
            fail();
        } catch (ClassCastException expected) {
        }
        // A plain int value comes back unchanged as the scroll option.
        assertEquals(3, new KeyValuePair("k", 3).getScrollOption());
    }
}
