/*
 * Supplies the tuple-protocol serializer for DYBookLog, returning a new DYBookLogTupleScheme each
 * time one is requested.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class DYBookLogTupleSchemeFactory implements SchemeFactory {

  @Override
  public IScheme getScheme() {
    return createScheme();
  }

  public DYBookLogTupleScheme createScheme() {
    return new DYBookLogTupleScheme();
  }
}
