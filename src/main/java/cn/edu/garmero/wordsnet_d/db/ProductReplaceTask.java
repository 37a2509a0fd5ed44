/*
 * Callback that swaps the product table for the given list. It first deletes every row and then
 * inserts each Product with its name bound as an argument.
 */
package cn.edu.garmero.wordsnet_d.db;

import cn.edu.garmero.wordsnet_d.bean.pay.Product;

import java.util.List;

class ProductReplaceTask implements DbCallback {

	final WordDatabase owner;
	final List products;
	
	ProductReplaceTask(WordDatabase owner, List products) {
		this.owner = owner;
		this.products = products;
	}

	@Override
	public void onSuccess() {
		//刷新数据库
		owner.getDbHelper()
		.getDatabase()
		.execSQL("delete from product");
		for (int i = 0; i < products.size(); i++) {
			// Elements must be Product instances. If an insert throws partway through, the rows
			// inserted so far stay.
			Product product = (Product) products.get(i);
			String productName = product.getProductName();
			int productType = product.getProductType();

			String sql = "insert into product(product_name,product_type,price,sale_price,id,zmWealth) values (?,"
					+ productType
					+ ","
					+ product.getPrice()
					+ "," + product.getSalePrice() + "," + product.getId() + "," + product.getZmWealth() + ")";
			owner.getDbHelper().getDatabase().execSQL(sql, new Object[] { productName });
		}
	
	}

	@Override
	public void onError(Exception e) {
	  e.printStackTrace();
	}

}
