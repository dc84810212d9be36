/*
 * Holds a fixed list of image URL strings as a shared static constant for other code to read. The
 * array has 32 entries, and the last 16 repeat the first 16 in the same order, so indices i and i
 * + 16 give the same URL.
 */
package com.ta.util.constant;

/**
 * Has no instance members, so the list is read through the class as Http.imageUrls.
 */
public class Http {
    /**
     * The reference is final but the array is not, so a caller that writes an element changes it
     * for every later reader. Valid indices run from 0 to 31, and a caller that cycles with index
     * % imageUrls.length stays in range: index 40 gives 40 % 32 = 8.
     */
    public static final String[] imageUrls = new String[]{
            "http://d.hiphotos.baidu.com/image/pic/item/902397dda144ad34a231c280d2a20cf431ad852f.jpg",
            "http://d.hiphotos.baidu.com/image/pic/item/aec379310a55b31960f8d97441a98226cffc17a9.jpg",
            "http://img2.imgtn.bdimg.com/it/u=1757230159,3431014139&fm=21&gp=0.jpg",
            "http://g.hiphotos.baidu.com/image/pic/item/9f2f070828381f302799f1d3aa014c086f06f0cc.jpg",
            "http://g.hiphotos.baidu.com/image/pic/item/d53f8794a4c27d1e542847be18d5ad6eddc438b9.jpg",
            "http://a.hiphotos.baidu.com/image/pic/item/58ee3d6d55fbb2fbf3c9eb754f4a20a44723dcf3.jpg",
            "http://b.hiphotos.baidu.com/image/pic/item/3ac79f3df8dcd100eb08bd26708b4710b9122f24.jpg",
            "http://a.hiphotos.baidu.com/image/pic/item/0df3d7ca7bcb0a46ead497376963f6246a60afcd.jpg",
            "http://e.hiphotos.baidu.com/image/pic/item/a08b87d6277f9e2febc201061d30e924b999f3cd.jpg",
            "http://f.hiphotos.baidu.com/image/pic/item/86d6277f9e2f0708c5f2360eeb24b899a801f2cd.jpg",
            "http://img4.imgtn.bdimg.com/it/u=2187553726,4006330384&fm=21&gp=0.jpg",
            "http://img3.imgtn.bdimg.com/it/u=1120545320,222396067&fm=21&gp=0.jpg",
            "http://img4.imgtn.bdimg.com/it/u=3934648607,3604515321&fm=21&gp=0.jpg",
            "http://img1.imgtn.bdimg.com/it/u=704607988,2538128967&fm=21&gp=0.jpg",
            "http://img3.imgtn.bdimg.com/it/u=3371032114,892333757&fm=21&gp=0.jpg",
            "http://img0.imgtn.bdimg.com/it/u=2578125358,1342349492&fm=21&gp=0.jpg",
                    "http://d.hiphotos.baidu.com/image/pic/item/902397dda144ad34a231c280d2a20cf431ad852f.jpg",
            "http://d.hiphotos.baidu.com/image/pic/item/aec379310a55b31960f8d97441a98226cffc17a9.jpg",
            "http://img2.imgtn.bdimg.com/it/u=1757230159,3431014139&fm=21&gp=0.jpg",
            "http://g.hiphotos.baidu.com/image/pic/item/9f2f070828381f302799f1d3aa014c086f06f0cc.jpg",
            "http://g.hiphotos.baidu.com/image/pic/item/d53f8794a4c27d1e542847be18d5ad6eddc438b9.jpg",
            "http://a.hiphotos.baidu.com/image/pic/item/58ee3d6d55fbb2fbf3c9eb754f4a20a44723dcf3.jpg",
            "http://b.hiphotos.baidu.com/image/pic/item/3ac79f3df8dcd100eb08bd26708b4710b9122f24.jpg",
            "http://a.hiphotos.baidu.com/image/pic/item/0df3d7ca7bcb0a46ead497376963f6246a60afcd.jpg",
            "http://e.hiphotos.baidu.com/image/pic/item/a08b87d6277f9e2febc201061d30e924b999f3cd.jpg",
            "http://f.hiphotos.baidu.com/image/pic/item/86d6277f9e2f0708c5f2360eeb24b899a801f2cd.jpg",
            "http://img4.imgtn.bdimg.com/it/u=2187553726,4006330384&fm=21&gp=0.jpg",
            "http://img3.imgtn.bdimg.com/it/u=1120545320,222396067&fm=21&gp=0.jpg",
            "http://img4.imgtn.bdimg.com/it/u=3934648607,3604515321&fm=21&gp=0.jpg",
            "http://img1.imgtn.bdimg.com/it/u=704607988,2538128967&fm=21&gp=0.jpg",
            "http://img3.imgtn.bdimg.com/it/u=3371032114,892333757&fm=21&gp=0.jpg",
            "http://img0.imgtn.bdimg.com/it/u=2578125358,1342349492&fm=21&gp=0.jpg"
    };

}
