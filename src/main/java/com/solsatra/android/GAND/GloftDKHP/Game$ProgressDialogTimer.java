package com.solsatra.android.GAND.GloftDKHP;

import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ProgressBar;

final class Game$ProgressDialogTimer
  extends AsyncTask<Void, Void, Void>
{
  Dialog dialog;
  final Game game;
  
  private Game$ProgressDialogTimer(Game game)
  {
    this.game = game;
  }
  
  protected void onPreExecute()
  {
    this.dialog = new Dialog(this.game);
    this.dialog.setCanceledOnTouchOutside(false);
    this.dialog.requestWindowFeature(1);
    this.dialog.getWindow().getDecorView().setBackgroundColor(Color.argb(0, 0, 0, 0));
    ProgressBar progressBar = new ProgressBar(this.game);
    progressBar.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
    this.dialog.setContentView(progressBar);
    this.dialog.show();
    super.onPreExecute();
  }
  
  protected void onPostExecute(Void result)
  {
    this.dialog.dismiss();
    super.onPostExecute(result);
  }
  
  protected Void doInBackground(Void... params)
  {
    try
    {
      Thread.sleep(3000L);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    return null;
  }
}
