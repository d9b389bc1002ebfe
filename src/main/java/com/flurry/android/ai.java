/*
 * When run, passes fields b and a of the stored q object to a static FlurryAgent method.
 */
package com.flurry.android;

final class ai implements Runnable
{
	private q a;

	ai(q sessionInfo)
	{
		this.a = sessionInfo;
	}

	public final void run()
	{
		FlurryAgent.access$7800(this.a.b, this.a.a);
	}
}
