package com.selnedex.magicalwave.controller.music;

class MusicPlayService$1 extends Thread {
    final MusicPlayService service;

    MusicPlayService$1(MusicPlayService musicPlayService) {
        super();
        this.service = musicPlayService;
    }

    public void run() {
        while (service.looping) {
            if (service.player != null && service.player.isPlaying()) {
                service.position = service.player.getCurrentPosition();
                service.broadcastProgress();
            } else {
                service.broadcastState();
            }
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
