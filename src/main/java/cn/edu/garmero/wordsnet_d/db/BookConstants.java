/*
 * Lookup tables for word books and textbook editions, shared as interface constants: numeric book
 * ids, a longer list of book codes, two lists of edition labels and index arrays that cover every
 * position of those label lists. All fields are implicitly public, static and final, and each
 * array is built once when the interface is initialized.
 */
package cn.edu.garmero.wordsnet_d.db;

import cn.edu.garmero.wordsnet_d.util.ViewUtils;

public interface BookConstants {

    /**
     * Filled by ViewUtils.buildSequentialArray() at interface initialization, not on each access.
     */
    int[] bookTypes = ViewUtils.buildSequentialArray();

    /**
     * Fifty-seven ids. For the leading ones the code in bookCodes is the id times 10000 plus 110,
     * e.g. 3000 gives 30000110 and 630 gives 6300110.
     */
    int[] bookIds = {
            3000, 3500, 3200, 1500, 1300, 2600, 1060, 630,
            5000, 5100, 5200,
            6010, 6020, 6030, 6040,
            3080, 3580, 3280, 650, 1550, 660, 1560,
            5250, 511, 512, 513, 514, 515, 516, 517, 518, 531, 532, 533, 534, 535,
            536, 537, 538, 551, 552, 553, 554, 555, 557,
            1011, 1012, 1013, 1014, 1018, 1031, 1032, 1033, 1034, 1038, 1053, 1054
    };

    /**
     * Holds 120 codes against 57 ids, so an index into bookIds lines up here only over the leading
     * run that ends with 52500110.
     */
    int[] bookCodes = {
            30000110, 35000110, 32000110, 15000110, 13000110, 26000110, 10600110, 6300110,
            50000110, 51000110, 52000110,
            60100110, 60200110, 60300110, 60400110,
            30800110, 35800110, 32800110, 6500110, 15500110, 6600110, 15600110,
            52500110,
            5100110, 5100210, 5100310, 5100410, 5100510, 5100610, 5100710, 5100810,
            5300110, 5300210, 5300310, 5300410, 5300510, 5300610, 5300710, 5300810,
            5400110,
            5500210, 5500310, 5500410, 5500510, 5500710,
            10100110, 10100210, 10100310, 10100410, 10100810,
            10300110, 10200210, 10300310, 10300410, 10300810,
            10500310, 10500410,
            5000810, 5200810,
            5001210, 5101210, 5201210, 5301210, 5401210,
            5000410, 5200410, 5400410,
            5000510, 5200510, 5400510,
            5000310, 5200310, 5400310,
            5000110, 5200110,
            5000710, 5200710, 5400710,
            5000210, 5200210, 5400210,
            5000610,
            10000810, 10200810, 10400810,
            10000310, 10200310, 10400310,
            10000410, 10200410, 10400410,
            10000110, 10200110, 10400110,
            10000210,
            10001110, 10101110, 10201110, 10301110, 10401110, 10501110,
            30500110, 30700110, 32500110, 32600110, 32700110, 35500110, 35700110,
            50500110, 50700110, 51500110, 51700110, 53510110, 53000110, 53400110,
            54000110, 55000110, 55100110, 55200110, 56000110
    };

    /**
     * Nine labels, whose positions 0 to 8 are listed by indexes9.
     */
    String[] editionNames = {
            "人教版 - 人民教育出版社",
            "外研版 - 外语教学与研究出版社",
            "牛津上海版 - 上海教育出版社",
            "牛津深圳版 - 上海教育出版社",
            "牛津译林版 - 译林出版社",
            "冀教版 - 河北教育出版社",
            "仁爱版 - 科学普及出版社",
            "北师大版 - 北京师范大学出版社",
            "鲁教版 - 山东教育出版社"
    };


    /**
     * Six labels. This is not a prefix of editionNames because its third entry differs, so
     * positions cannot be shared between the two lists.
     */
    String[] editionNamesShort = {
            "人教版 - 人民教育出版社",
            "外研版 - 外语教学与研究出版社",
            "牛津版 - 译林出版社",
            "牛津上海版 - 上海教育出版社",
            "北师大版 - 北京师范大学出版社",
            "新世纪版 - 上海外语教育出版社"
    };


    int[] indexes9 = {0,1,2,3,4,5,6,7,8};

    /**
     * Each index array must match the length of its label list, so adding an edition means
     * extending both.
     */
    int[] indexes6 = {0, 1, 2, 3, 4, 5};
}
