/*
 * Each getScheme call returns a new SynDataStandardScheme; that scheme has no fields, so every
 * instance behaves the same.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

/**
 * Hands out the field-tagged scheme for SynData.
 */
class SynDataStandardSchemeFactory implements SchemeFactory {

  @Override
  public IScheme getScheme() {
    return createScheme();
  }

  public SynDataStandardScheme createScheme() {
    return new SynDataStandardScheme();
  }
}
