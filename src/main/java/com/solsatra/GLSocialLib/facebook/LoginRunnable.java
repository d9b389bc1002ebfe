/*
 * Runs FacebookAndroidGLSocialLib.Login; Login_facade posts it to the main looper.
 */
package com.solsatra.GLSocialLib.facebook;

final class LoginRunnable implements Runnable
{
	public final void run()
	{
		FacebookAndroidGLSocialLib.Login();
	}
}
