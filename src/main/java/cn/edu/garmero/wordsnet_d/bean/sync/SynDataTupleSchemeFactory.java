/*
 * Each getScheme call returns a new SynDataTupleScheme, which holds no state, so a fresh instance
 * per call is enough.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

/**
 * Hands out the tuple scheme for SynData.
 */
class SynDataTupleSchemeFactory implements SchemeFactory {

  @Override
  public IScheme getScheme() {
    return createScheme();
  }

  public SynDataTupleScheme createScheme() {
    return new SynDataTupleScheme();
  }
}
