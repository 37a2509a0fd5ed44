/*
 * Runs WordDatabase.checkDatabase for the stored context on a separate thread, once, when the
 * thread is started.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.db.WordDatabase;

final class DbFlushThread
  extends Thread
{
  final Context context;

  DbFlushThread(Context paramContext)
  {
    this.context = paramContext;
  }
  
  @Override
  public void run()
  {
    WordDatabase.getInstance(this.context).checkDatabase();
  }
}
