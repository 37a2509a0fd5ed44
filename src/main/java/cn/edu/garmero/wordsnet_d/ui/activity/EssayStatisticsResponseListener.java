/*
 * Success callback for the essay statistics request: the response string is logged and then shown
 * unchanged in the activity's total words view.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import com.android.volley.Response;

import cn.edu.garmero.wordsnet_d.util.Logger;

class EssayStatisticsResponseListener
  implements Response.Listener<String>
{
  final EssayStatisticsActivity activity;

  EssayStatisticsResponseListener(EssayStatisticsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResponse(String response)
  {
    showStatistics(response);
  }

  public void showStatistics(String response)
  {
    Logger.info(response);
    this.activity.totalWordsView.setText(response);
  }
}
