package com.selnedex.magicalwave.controller.music;

class MusicPlayService$2 implements Runnable {
    final MusicPlayService service;

    MusicPlayService$2(MusicPlayService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.player != null && service.audioPath != null) {
            service.player.setAudioPath(service.audioPath);
            // 添加准确的seek代码
            service.player.seekTo(service.position);
            service.player.start();
        }
    }
}
