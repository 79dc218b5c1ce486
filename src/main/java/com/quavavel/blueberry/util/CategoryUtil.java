/*
 * Maps category icon file names to drawable and color resources, and supplies the built-in
 * category list and the extra icon choices. The icon name is the shared key. Names from
 * getDefaultCategory, getAddIncomeIcons or getAddExpendIcons are passed to getIcon and getColor to
 * resolve display resources. Unknown names fall back to the food drawable and its color rather
 * than failing. generateId produces numeric ids from the clock.
 */
package com.quavavel.blueberry.util;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.bean.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class CategoryUtil {

    /**
     * Scales the millisecond clock by 10000 and adds a random 0–9999 suffix. Ids from different
     * milliseconds therefore fall in separate ranges, and ids within one millisecond differ only
     * by the suffix. For example, at 1,000 ms the result lies in 10,000,000–10,009,999. For any
     * clock value of 1 ms or more the result is at least 10000, above the fixed ids 1001–1029 of
     * getDefaultCategory.
     */
    public static long generateId() {
        return System.currentTimeMillis() * 10000 + new Random().nextInt(10000);
    }

    /**
     * Maps icon file name to drawable resource. Its 46 keys are exactly the key set of colors.
     * getColor tests this map but reads colors, so a name added here must also be added to colors,
     * or getColor would unbox a null.
     */
    private static final HashMap<String, Integer> icons = new HashMap<String, Integer>() {{
        put("type_ic_food.png", R.drawable.type_ic_food);
        put("type_ic_snack.png", R.drawable.type_ic_snack);
        put("type_ic_shopping.png", R.drawable.type_ic_shopping);
        put("type_ic_house.png", R.drawable.type_ic_house);
        put("type_ic_traffic.png", R.drawable.type_ic_traffic);
        put("type_ic_amusement.png", R.drawable.type_ic_amusement);
        put("type_ic_education.png", R.drawable.type_ic_education);
        put("type_ic_car.png", R.drawable.type_ic_car);
        put("type_ic_call.png", R.drawable.type_ic_call);
        put("type_ic_baby.png", R.drawable.type_ic_baby);
        put("type_ic_gift.png", R.drawable.type_ic_gift);
        put("type_ic_hospital.png", R.drawable.type_ic_hospital);
        put("type_ic_travel.png", R.drawable.type_ic_travel);
        put("type_ic_invest.png", R.drawable.type_ic_invest);
        put("type_ic_lose.png", R.drawable.type_ic_lose);
        put("type_ic_lend.png", R.drawable.type_ic_lend);
        put("type_ic_return.png", R.drawable.type_ic_return);
        put("type_ic_interest.png", R.drawable.type_ic_interest);
        put("type_ic_other.png", R.drawable.type_ic_other);
        // The custom icon is a key of both maps but appears in none of the lists built below; its
        // color is transparent.
        put("type_ic_custom.png", R.drawable.type_ic_custom);
        put("type_ic_salary.png", R.drawable.type_ic_salary);
        put("type_ic_redpacket.png", R.drawable.type_ic_redpacket);
        put("type_ic_reward.png", R.drawable.type_ic_reward);
        put("type_ic_managemoney.png", R.drawable.type_ic_managemoney);
        put("type_ic_parttime.png", R.drawable.type_ic_parttime);
        put("type_ic_assistance.png", R.drawable.type_ic_assistance);
        put("type_ic_reimbursement.png", R.drawable.type_ic_reimbursement);
        put("type_ic_refund.png", R.drawable.type_ic_refund);
        put("type_ic_pack.png", R.drawable.type_ic_pack);
        put("type_ic_card.png", R.drawable.type_ic_card);
        put("type_ic_ingot.png", R.drawable.type_ic_ingot);
        put("type_ic_wallet.png", R.drawable.type_ic_wallet);
        put("type_ic_report.png", R.drawable.type_ic_report);
        put("type_ic_percent.png", R.drawable.type_ic_percent);
        put("type_ic_management.png", R.drawable.type_ic_management);
        put("type_ic_rmb.png", R.drawable.type_ic_rmb);
        put("type_ic_databank.png", R.drawable.type_ic_databank);
        put("type_ic_clothes.png", R.drawable.type_ic_clothes);
        put("type_ic_furniture.png", R.drawable.type_ic_furniture);
        put("type_ic_camera.png", R.drawable.type_ic_camera);
        put("type_ic_pet.png", R.drawable.type_ic_pet);
        put("type_ic_fix.png", R.drawable.type_ic_fix);
        put("type_ic_water.png", R.drawable.type_ic_water);
        put("type_ic_sport.png", R.drawable.type_ic_sport);
        put("type_ic_fruit.png", R.drawable.type_ic_fruit);
        put("type_ic_skincare.png", R.drawable.type_ic_skincare);
    }};

    /**
     * Maps icon file name to color resource, keyed like icons. Several names share one color; for
     * example, type_color_6 serves lend, assistance, pack and furniture.
     */
    private static final HashMap<String, Integer> colors = new HashMap<String, Integer>() {{
        put("type_ic_food.png", R.color.type_color_10);
        put("type_ic_snack.png", R.color.type_color_11);
        put("type_ic_shopping.png", R.color.type_color_12);
        put("type_ic_house.png", R.color.type_color_13);
        put("type_ic_traffic.png", R.color.type_color_14);
        put("type_ic_amusement.png", R.color.type_color_1);
        put("type_ic_education.png", R.color.type_color_15);
        put("type_ic_car.png", R.color.type_color_16);
        put("type_ic_call.png", R.color.type_color_17);
        put("type_ic_baby.png", R.color.type_color_18);
        put("type_ic_gift.png", R.color.type_color_21);
        put("type_ic_hospital.png", R.color.type_color_2);
        put("type_ic_travel.png", R.color.type_color_3);
        put("type_ic_invest.png", R.color.type_color_5);
        put("type_ic_lose.png", R.color.type_color_4);
        put("type_ic_lend.png", R.color.type_color_6);
        put("type_ic_return.png", R.color.type_color_7);
        put("type_ic_interest.png", R.color.type_color_8);
        put("type_ic_other.png", R.color.type_color_9);
        put("type_ic_custom.png", R.color.transparent);
        put("type_ic_salary.png", R.color.type_color_22);
        put("type_ic_redpacket.png", R.color.type_color_23);
        put("type_ic_reward.png", R.color.type_color_24);
        put("type_ic_managemoney.png", R.color.type_color_25);
        put("type_ic_parttime.png", R.color.type_color_26);
        put("type_ic_assistance.png", R.color.type_color_6);
        put("type_ic_reimbursement.png", R.color.type_color_27);
        put("type_ic_refund.png", R.color.type_color_28);
        put("type_ic_pack.png", R.color.type_color_6);
        put("type_ic_card.png", R.color.type_color_29);
        put("type_ic_ingot.png", R.color.type_color_30);
        put("type_ic_wallet.png", R.color.type_color_31);
        put("type_ic_report.png", R.color.type_color_24);
        put("type_ic_percent.png", R.color.type_color_32);
        put("type_ic_management.png", R.color.type_color_28);
        put("type_ic_rmb.png", R.color.type_color_27);
        put("type_ic_databank.png", R.color.type_color_27);
        put("type_ic_clothes.png", R.color.type_color_30);
        put("type_ic_furniture.png", R.color.type_color_6);
        put("type_ic_camera.png", R.color.type_color_33);
        put("type_ic_pet.png", R.color.type_color_34);
        put("type_ic_fix.png", R.color.type_color_26);
        put("type_ic_water.png", R.color.type_color_35);
        put("type_ic_sport.png", R.color.type_color_36);
        put("type_ic_fruit.png", R.color.type_color_37);
        put("type_ic_skincare.png", R.color.type_color_32);
    }};

    public static int getIcon(String icon) {
        // Looks the name up in icons; an unknown name gives the food drawable. HashMap accepts a
        // null key, so a null name also falls back instead of throwing.
        return icons.get(icon) == null ? R.drawable.type_ic_food : icons.get(icon);
    }

    public static int getColor(String icon) {
        // Uses icons as the presence test and colors for the value. An unknown name gives
        // type_color_10, the color the food icon maps to, so this fallback matches getIcon's
        // fallback drawable.
        return icons.get(icon) == null ? R.color.type_color_10 : colors.get(icon);
    }

    public static ArrayList<Category> getDefaultCategory() {
        // Builds a new list on each call, so callers may change it freely. The first nineteen
        // entries, ids 1001–1019, carry 2 as the last argument, and the last nine, ids 1021–1029,
        // carry 1. Each icon name here is a key of both maps.
        ArrayList<Category> categoryList = new ArrayList<>();
        categoryList.add(new Category(1001L, "餐饮", "type_ic_food.png", 2));
        categoryList.add(new Category(1002L, "零食烟酒", "type_ic_snack.png", 2));
        categoryList.add(new Category(1003L, "购物", "type_ic_shopping.png", 2));
        categoryList.add(new Category(1004L, "房屋", "type_ic_house.png", 2));
        categoryList.add(new Category(1005L, "交通", "type_ic_traffic.png", 2));
        categoryList.add(new Category(1006L, "娱乐", "type_ic_amusement.png", 2));
        categoryList.add(new Category(1007L, "文教", "type_ic_education.png", 2));
        categoryList.add(new Category(1008L, "汽车", "type_ic_car.png", 2));
        categoryList.add(new Category(1009L, "通讯", "type_ic_call.png", 2));
        categoryList.add(new Category(1010L, "育儿", "type_ic_baby.png", 2));
        categoryList.add(new Category(1011L, "人情", "type_ic_gift.png", 2));
        categoryList.add(new Category(1012L, "医疗", "type_ic_hospital.png", 2));
        categoryList.add(new Category(1013L, "旅行", "type_ic_travel.png", 2));
        categoryList.add(new Category(1014L, "投资", "type_ic_invest.png", 2));
        categoryList.add(new Category(1015L, "投资亏损", "type_ic_lose.png", 2));
        categoryList.add(new Category(1016L, "借出", "type_ic_lend.png", 2));
        categoryList.add(new Category(1017L, "还债", "type_ic_return.png", 2));
        categoryList.add(new Category(1018L, "利息支出", "type_ic_interest.png", 2));
        // The same name and icon appear again at id 1029 with 1 as the last argument; only the id
        // and that argument tell the two apart.
        categoryList.add(new Category(1019L, "其它", "type_ic_other.png", 2));
        categoryList.add(new Category(1021L, "工资", "type_ic_salary.png", 1));
        categoryList.add(new Category(1022L, "红包", "type_ic_redpacket.png", 1));
        categoryList.add(new Category(1023L, "奖金", "type_ic_reward.png", 1));
        categoryList.add(new Category(1024L, "理财", "type_ic_managemoney.png", 1));
        categoryList.add(new Category(1025L, "兼职", "type_ic_parttime.png", 1));
        categoryList.add(new Category(1026L, "补助", "type_ic_assistance.png", 1));
        categoryList.add(new Category(1027L, "报销", "type_ic_reimbursement.png", 1));
        categoryList.add(new Category(1028L, "退款", "type_ic_refund.png", 1));
        categoryList.add(new Category(1029L, "其它", "type_ic_other.png", 1));
        return categoryList;
    }

    public static ArrayList<String> getAddIncomeIcons() {
        // Returns nine icon names, none used by the default categories, as extra choices. Each is
        // a key of both maps, so getIcon and getColor resolve it. A new list is built per call.
        ArrayList<String> iconList = new ArrayList<>();
        iconList.add("type_ic_pack.png");
        iconList.add("type_ic_card.png");
        iconList.add("type_ic_ingot.png");
        iconList.add("type_ic_wallet.png");
        iconList.add("type_ic_report.png");
        iconList.add("type_ic_percent.png");
        iconList.add("type_ic_management.png");
        iconList.add("type_ic_rmb.png");
        iconList.add("type_ic_databank.png");
        return  iconList;
    }

    public static ArrayList<String> getAddExpendIcons() {
        // Returns nine further names in the same way, again absent from the default categories and
        // present in both maps.
        ArrayList<String> iconList = new ArrayList<>();
        iconList.add("type_ic_clothes.png");
        iconList.add("type_ic_furniture.png");
        iconList.add("type_ic_camera.png");
        iconList.add("type_ic_pet.png");
        iconList.add("type_ic_fix.png");
        iconList.add("type_ic_water.png");
        iconList.add("type_ic_sport.png");
        iconList.add("type_ic_fruit.png");
        iconList.add("type_ic_skincare.png");
        return iconList;
    }

}
