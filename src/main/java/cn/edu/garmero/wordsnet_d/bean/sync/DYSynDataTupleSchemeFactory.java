/*
 * Hands out a new DYSynDataTupleScheme on each getScheme call, with none shared between callers.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class DYSynDataTupleSchemeFactory
  implements SchemeFactory
{
  @Override
  public IScheme getScheme()
  {
    return new DYSynDataTupleScheme();
  }
}
