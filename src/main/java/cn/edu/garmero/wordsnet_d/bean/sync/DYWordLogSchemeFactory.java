/*
 * Hands out the scheme for DYWordLog serialization, returning a new WordLogTupleScheme instance on
 * each call.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class DYWordLogSchemeFactory implements SchemeFactory {

  @Override
  public IScheme getScheme() {
    return createScheme();
  }

  public WordLogTupleScheme createScheme() {
    return new WordLogTupleScheme();
  }
}
