/*
 * Error callback for the essay statistics request; its body is empty, so a failed request changes
 * nothing on screen.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EssayStatisticsErrorListener
  implements Response.ErrorListener
{
  final EssayStatisticsActivity activity;

  EssayStatisticsErrorListener(EssayStatisticsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
  }
}
