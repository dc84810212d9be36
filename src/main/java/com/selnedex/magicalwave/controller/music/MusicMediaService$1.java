package com.selnedex.magicalwave.controller.music;

class MusicMediaService$1 extends Thread {
    final MusicMediaService service;

    MusicMediaService$1(MusicMediaService musicMediaService) {
        super();
        this.service = musicMediaService;
    }

    public void run() {
        while (service.looping) {
            if (service.player != null && service.player.isPlaying()) {
                service.progress = service.player.getCurrentPosition();
                service.broadcastProgress();
            }
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
