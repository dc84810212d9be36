/*
 * Turns a finished playlist download into segment downloads; on failure it only prints the stack
 * trace and nothing more is fetched.
 */
package business;

import http.IResult;

/**
 * Title: PlaylistCallback
 */
class PlaylistCallback implements IResult<String> {
    final DownloadM3u8 owner;

    PlaylistCallback(DownloadM3u8 owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onSuccess(String result) {
        owner.downloadSegments();
    }

}
