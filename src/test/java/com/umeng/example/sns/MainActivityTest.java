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
}
