/*
 * Supplies the standard-protocol serializer for DYSynData, returning a new DYSynDataStandardScheme
 * on each request.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class DYSynDataSchemeFactory implements SchemeFactory {

  @Override
  public IScheme getScheme() {
    return createScheme();
  }

  public DYSynDataStandardScheme createScheme() {
    return new DYSynDataStandardScheme();
  }
}
