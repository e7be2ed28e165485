function removeViewPort(on) {
    var meta = document.querySelector('meta[name=viewport]');
    if (!meta) return;
    if (on) {
        if (meta.getAttribute('data-orig') === null) meta.setAttribute('data-orig', meta.content);
        meta.content = 'width=device-width,initial-scale=1,maximum-scale=10,user-scalable=yes';
    } else if (meta.getAttribute('data-orig') !== null) {
        meta.content = meta.getAttribute('data-orig');
    }
}
