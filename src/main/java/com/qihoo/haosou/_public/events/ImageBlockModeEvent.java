package com.qihoo.haosou._public.events;

/**
 * Posted (sticky) when image blocking is switched; imageBlock is the new state.
 */
public class ImageBlockModeEvent {
    public boolean imageBlock;

    public ImageBlockModeEvent(boolean imageBlock) {
        this.imageBlock = imageBlock;
    }
}
