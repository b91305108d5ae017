package com.umeng.example.sns;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sg.melvono.fish.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void sampleOpensAndItsButtonsAnswer() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(a.findViewById(R.id.sharetxt).performClick());
		assertTrue(a.findViewById(R.id.btnOauthInfoTenc).performClick());
		assertTrue(a.findViewById(R.id.share_api).performClick());
	}

	/** Both read the shipped assets/sharepic.png; the stand-in shares nothing, so each click only returns. */
	@Test
	public void pictureSharesReadTheSharedPicture() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(a.findViewById(R.id.shareimg).performClick());
		assertTrue(a.findViewById(R.id.shareimg_template).performClick());
	}
}
