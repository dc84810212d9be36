/*
 * Handles one segment's download result, holding the owner, shared counter and playlist text
 * needed to write the native playlist.
 */
package business;

import bean.SuccessNum;

import common.LogUtils;

import http.IResult;
import http.ParseFileCallBack;

/**
 * Title: SegmentCallback
 */
class SegmentCallback implements IResult<String> {
    final DownloadM3u8 owner;
    final SuccessNum successNum;
    final StringBuilder builder;
    final String segmentUrl;
    final String tsName;

    SegmentCallback(DownloadM3u8 owner, SuccessNum successNum, StringBuilder builder, String segmentUrl, String tsName) {
        this.owner = owner;
        this.successNum = successNum;
        this.builder = builder;
        this.segmentUrl = segmentUrl;
        this.tsName = tsName;
    }

    @Override
    public void onError(Exception e) {
        // A failed segment is only logged and never reaches addNum.
        LogUtils.info("DownloadM3u8", segmentUrl + "-" + e.getMessage());
    }

    @Override
    public void onSuccess(String result) {
        // Only the success for which addNum returns true writes builder's text as the native_ file
        // that getLocalUrl points to.
        if (successNum.addNum()) {
            ParseFileCallBack.writeText(owner.dirPath, "native_" + owner.fileName, builder.toString());
        }
        LogUtils.info("DownloadM3u8===", segmentUrl + "\n" + tsName);
    }

}
